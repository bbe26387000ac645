/*
 * Abstract base for the app's fragments that fixes the order of setup and routes clicks. onCreate
 * hands the arguments bundle to readArguments. onCreateView then inflates getLayoutId, stores
 * getPageTitle, and calls initViews, initListeners and loadData in that order, so each subclass
 * hook can rely on the ones before it. The resumed flag is set in onActivityCreated and onResume
 * and cleared in onPause, and subclasses read it to decide whether a visibility change may start
 * loading. Clicks reach handleClick only through onClick's interval check, and a non-empty page
 * title is passed to b_2 on resume and on pause.
 */
package com.welrirel.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.welrirel.R;
import com.welrirel.callback.ActionCallback;
import com.welrirel.utils.CommonUtils;
import com.welrirel.utils.Logger;
import com.welrirel.view.TitleBarView;
import com.umeng.b.b_2;

/**
 * 所有fragment的基类，提供基本的实现功能
 *
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener, ActionCallback {
    /**
     * Assigned in onCreateView and null before it, so initTitleBar and getRootView give a usable
     * view only after view creation.
     */
    private View rootView = null;
    /**
     * Stays null when the layout has no R.id.title_bar; the title bar setters below dereference
     * it, so they need an earlier initTitleBar that found one.
     */
    private TitleBarView titleBar;
    /**
     * Time in milliseconds of the last accepted click. Starting at 0 means the first click is
     * always accepted.
     */
    private long lastClickTime;
    /**
     * Filled from getPageTitle in onCreateView; a null or empty value makes onResume and onPause
     * skip the b_2 calls.
     */
    private String pageName = "";
    private String logTag = "hjb";
    /**
     * True from onActivityCreated or onResume until onPause. Subclasses check it so a visible hint
     * arriving before the view exists starts no load.
     */
    protected boolean resumed = false;
    /**
     * Mirrors the last value given to onHiddenChanged.
     */
    private boolean hiddenState = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Logger.enabled) {
            Logger.info("DEC", "----- Current Fragment Name = " + getClass().getSimpleName() + " -----");
        }
        // Runs before onCreateView, so values read here, such as an id, are ready for initViews
        // and loadData. getArguments returns null when no arguments were set, so implementations
        // must accept null.
        readArguments(this.getArguments());
    }

    public abstract void readArguments(Bundle bundle);


    /**
     * Has an effect only on KitKat or later; on older versions the view keeps the visibility and
     * height its layout gives it.
     */
    protected void setStatusBarHeight(View statusBar) {
        if (CommonUtils.isKitKatOrLater()) {
            statusBar.setVisibility(View.VISIBLE);
            int statusBarHeight = CommonUtils.getStatusBarHeight(getActivity());
            //动态设置状态栏的高度
            ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
            layoutParams.height = statusBarHeight;
            statusBar.setLayoutParams(layoutParams);
        }
    }

    protected View getRootView() {
        return rootView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Logs the concrete subclass name together with a method name taken from the current stack
        // trace.
        Logger.info(logTag, "className = " + this.getClass().getName() + "   MethodName = " + Thread.currentThread
                ().getStackTrace()[2].getMethodName());
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        pageName = getPageTitle();
        initViews(rootView);
        initListeners();
        // Called last, after the views and listeners exist, with the hosting activity as the
        // context.
        loadData(this.getActivity());
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setting resumed here lets a visible hint that arrives after view creation but before
        // onResume already count as ready.
        resumed = true;
        Logger.info(logTag, "className = " + this.getClass().getName() + "   MethodName = " + Thread.currentThread
                ().getStackTrace()[2].getMethodName());
    }

    /**
     * 返回要显示的布局资源id
     *
     * @return 布局资源id
     */
    public abstract int getLayoutId();

    public abstract void initViews(View root);

    /**
     * 初始化事件
     */
    public abstract void initListeners();

    /**
     * 把耗时数据加载放到该方法中
     */
    public abstract void loadData(Context context);

    /**
     * Both title bar buttons are routed to this fragment's onClick, so they pass the click
     * interval check and arrive in handleClick.
     */
    protected void initTitleBar(String titleContent) {
        titleBar = rootView.findViewById(R.id.title_bar);
        if (titleBar != null) {
            titleBar.setTitleText(titleContent);
            titleBar.setLeftClickListener(this);
            titleBar.setRightClickListener(this);
        }
    }

    /**
     * Needs initTitleBar to find a title bar, since setRightClick is called on it without a null
     * check.
     */
    protected void initTitleBarWithRight(String title, String right) {
        initTitleBar(title);
        titleBar.setRightClick(right);
    }


    protected void setTitleBarBackgroundRes(int color) {
        titleBar.setTitleBarBackground(color);
    }

    protected void hideTitleBarLeftClick()
    {
        titleBar.hideLeftClick();
    }

    @Override
    public void onClick(View v) {
        // Clicks rejected by the interval check are dropped silently and do not reach handleClick.
        if (checkClickInterval()) {
            handleClick(v);
        }
    }

    public abstract void handleClick(View view);

    /**
     * The cast is unchecked: if the view has another type, the ClassCastException is thrown where
     * the result is assigned, not here.
     */
    public <T extends View> T findView(View convertView, int viewId) {
        return (T) convertView.findViewById(viewId);
    }


    protected void navigateTo(Class<?> clazz) {
        startActivity(new Intent(getActivity(), clazz));
    }

    /**
     * With a null bundle the activity is started with no extras.
     */
    protected void navigateToWithBundle(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this.getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * A null message is ignored; a toast needs the fragment to be attached, because it uses
     * getActivity.
     */
    protected void showToast(String content) {
        if (content != null)
            Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT).show();
    }

    protected String getStringRes(int id) {
        return this.getResources().getString(id);
    }

    protected int getDimensionPixelRes(int id) {
        return this.getResources().getDimensionPixelSize(id);
    }

    protected int getColorRes(int id) {
        return ContextCompat.getColor(getActivity(), id);
    }

    /**
     * 点击间隔
     *
     * @return 能否点击
     */
    protected boolean checkClickInterval() {
        // Accepts a click only if more than 200 ms have passed since the last accepted one.
        // Example: accepted at 1000, rejected at 1150 (150 ≤ 200) without moving lastClickTime,
        // accepted again at 1250 (250 > 200).
        if (System.currentTimeMillis() - lastClickTime <= 200) {
            return false;
        } else {
            lastClickTime = System.currentTimeMillis();
            return true;
        }
    }

    /**
     * Posting to the layout queues the runnable on the UI thread after pending layout work; a null
     * layout does nothing.
     */
    protected void startRefreshing(SwipeRefreshLayout layout) {
        if (layout != null) {
            layout.post(new RefreshRunnable(this, layout));
        }
    }

    /**
     * Same posting pattern as startRefreshing, with the stop task; a null layout does nothing.
     */
    protected void stopRefreshing(SwipeRefreshLayout layout) {
        if (layout != null) {
            layout.post(new StopRefreshTask(this, layout));
        }
    }

    /**
     * 返回页面名称
     *
     * @return 页面名称
     */
    public abstract String getPageTitle();

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.info(logTag, "className = " + this.getClass().getName() + "   MethodName = " + Thread.currentThread
                ().getStackTrace()[2].getMethodName());
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        Logger.info(logTag, "className = " + this.getClass().getName() + "   MethodName = " + Thread.currentThread
                ().getStackTrace()[2].getMethodName());
        //友盟日志
        if (pageName != null && pageName.length() > 0) {
            // Paired with the b_2.a call in onResume, and guarded by the same non-empty check, so
            // each call has a matching one.
            b_2.b(pageName);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        Logger.info(logTag, "className = " + this.getClass().getName() + "   MethodName = " + Thread.currentThread
                ().getStackTrace()[2].getMethodName());
        if (pageName != null && pageName.length() > 0) {
            b_2.a(pageName);
        }
    }

    protected boolean isHiddenState() {
        return hiddenState;
    }

    /**
     * Only onHiddenChanged calls this in the code here; subclasses read the value through
     * isHiddenState.
     */
    protected void setHiddenState(boolean hiddenState) {
        this.hiddenState = hiddenState;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        setHiddenState(hidden);
        Logger.info(logTag, "className = " + this.getClass().getName() + "   MethodName = " + Thread.currentThread
                ().getStackTrace()[2].getMethodName() + "   hidden = " + hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.info(logTag, "className = " + this.getClass().getName() + "   MethodName = " + Thread.currentThread
                ().getStackTrace()[2].getMethodName() + "   isVisibleToUser = " + isVisibleToUser);
    }

    @Override
    public boolean getUserVisibleHint() {
        boolean userVisibleHint = super.getUserVisibleHint();
        Logger.info(logTag, "className = " + this.getClass().getName() + "   MethodName = " + Thread.currentThread
                ().getStackTrace()[2].getMethodName() + "   isVisibleToUser = " + userVisibleHint);
        return userVisibleHint;
    }

}
