/*
 * Serves a fixed array of fragments as ViewPager pages, one page per array slot.
 */
package com.welrirel.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 设置ViewPager的适配器
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private Fragment[] fragments;

    /**
     * @param fm        fragmentManager
     * @param fragments fragment集合
     */
    public ViewPagerAdapter(FragmentManager fm, Fragment[] fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // 数组越界保护
        if (position < fragments.length) {
            return fragments[position];
        }
        // Positions at or past the array length yield null instead of throwing.
        return null;
    }

    @Override
    public int getCount() {
        // A null array reports zero pages.
        return fragments == null ? 0 : fragments.length;
    }

}
