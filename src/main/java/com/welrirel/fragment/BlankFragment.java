/*
 * Fragment with no content whose only behaviour is the shared visibility check: onVisible runs
 * when the page becomes visible while resumed, or when it resumes while visible.
 */
package com.welrirel.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

public class BlankFragment extends BaseFragment {


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //只有在间可见的时候会调用onVisible，实际上就是滑动ViewPager的时候会切换到改fragment中
        if (isVisibleToUser && resumed) {
            //判断是否绑定到Activity
            onVisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            onVisible();
        }
    }

    private void onVisible() {
    }

    @Override
    public void onAction() {

    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initViews(View root) {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void loadData(Context context) {

    }

    @Override
    public void handleClick(View view) {

    }

    @Override
    public String getPageTitle() {
        // A null title makes BaseFragment skip the b_2 calls on resume and pause.
        return null;
    }

    @Override
    public void readArguments(Bundle bundle) {

    }

}
