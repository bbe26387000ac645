/*
 * Abstract base activity that runs a fixed setup sequence in onCreate and handles clicks, results
 * and lifecycle logging for each subclass. onCreate registers the activity with DecAppliction and
 * publishes it as currentCallback. It then passes the intent extras to initData, inflates
 * getLayoutId and applies the window options, and sets the content view. After that it calls
 * initView, bindListeners, getPageTitle and onContextReady, in that order. Clicks reaching
 * onClick, title bar clicks included, are throttled by checkClickInterval before viewClick sees
 * them, and onDestroy undoes the registration made in onCreate.
 */
package com.welrirel.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.welrirel.R;
import com.welrirel.callback.ActionCallback;
import com.welrirel.callback.NetworkChangeCallback;
import com.welrirel.utils.CommonUtils;
import com.welrirel.utils.Logger;
import com.welrirel.view.TitleBarView;
import com.umeng.b.b_2;
import com.umeng.socialize.UMShareAPI;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener, NetworkChangeCallback, ActionCallback {
    /**
     * Each onCreate overwrites this with the activity being created, so it points at the latest
     * one. Its onDestroy clears it, so a destroyed activity is not kept.
     */
    public static NetworkChangeCallback currentCallback;
    private Bundle extras = null;
    private boolean fullScreen = false;
    private boolean windowFeatureEnabled = false;
    private boolean orientationLocked = false;
    private boolean statusBarEnabled = true;
    private View contentView = null;
    private TitleBarView titleBar;
    private String umengPageName = "";
    public final String pageName = "";
    private long lastClickTime;

    /**
     * Returns a new empty Bundle on each call when the intent had no extras, so values put into
     * that result are not stored anywhere.
     */
    protected Bundle getExtrasOrEmpty() {
        return this.extras != null ? this.extras : new Bundle();
    }

    protected void onCreate(Bundle savedInstanceState) {
        // Logs the class name with a method name read from the current thread's stack trace; the
        // same line opens each lifecycle override below.
        Logger.info("", "className = " + this.getClass().getName() + "   MethodName = " + Thread.currentThread().getStackTrace()[2].getMethodName());
        super.onCreate(savedInstanceState);
        DecAppliction.getInstance().addActivity(this);
        currentCallback = this;
        if (Logger.enabled) {
            Logger.info("DEC", "----- Current Activity Name = " + this.getClass().getSimpleName() + " -----");
        }

        this.extras = this.getIntent().getExtras();
        // initData runs before the window options below are read, so a subclass that calls
        // setOrientationLocked or setStatusBarEnabled inside initData changes this onCreate;
        // calling them later has no effect on it.
        this.initData(this.extras);
        this.contentView = LayoutInflater.from(this).inflate(this.getLayoutId(), null);
        if (!this.windowFeatureEnabled) {
            // Window.FEATURE_NO_TITLE must be requested before setContentView.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        if (this.fullScreen) {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        if (!this.orientationLocked) {
            // Portrait is applied unless a subclass locks the orientation.
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Both the API level check and statusBarEnabled must hold; a subclass that opts out keeps
        // the default status bar.
        if (CommonUtils.isKitKatOrLater() && this.statusBarEnabled) {
            this.setTranslucentStatus();
        }

        this.setContentView(this.contentView);
        this.initView(this.contentView);
        this.bindListeners();
        // Stored once here and used by onResume and onPause; a null or empty title skips their
        // named-page calls.
        this.umengPageName = this.getPageTitle();
        this.onContextReady(this);
    }

    /**
     * Left and right title bar clicks go to this activity's onClick, so they pass the 200 ms
     * throttle before reaching viewClick. When the layout has no R.id.title_bar, nothing is set.
     */
    protected void initTitleBar(String title) {
        this.titleBar = this.findViewById(R.id.title_bar);
        if (this.titleBar != null) {
            this.titleBar.setTitleText(title);
            this.titleBar.setLeftClickListener(this);
            this.titleBar.setRightClickListener(this);
        }

    }

    /**
     * Requires a layout containing R.id.title_bar, because titleBar is used here without the null
     * check in initTitleBar; the same holds for the helpers below that use titleBar.
     */
    protected void initTitleBarWithRight(String title, String rightText) {
        this.initTitleBar(title);
        this.titleBar.setRightClick(rightText);
    }

    protected void initTitleBarWithIcon(String title, Drawable rightImage) {
        this.initTitleBar(title);
        this.titleBar.setRightClickImage(rightImage);
    }

    protected void setTitleBarBackground(int color) {
        this.titleBar.setTitleBarBackground(color);
    }

    protected void setLeftClickImage(int resid) {
        this.titleBar.setLeftClickImage(resid);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (CommonUtils.isKitKatOrLater()) {
                Window window = this.getWindow();
                WindowManager.LayoutParams attrs = window.getAttributes();
                attrs.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                window.setAttributes(attrs);
            } else {
                Window window = this.getWindow();
                WindowManager.LayoutParams attrs = window.getAttributes();
                attrs.flags = attrs.flags & ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                window.setAttributes(attrs);
            }

            this.setMiuiStatusBarDark(true, this);
        }
    }

    /**
     * 设置小米状态栏文字颜色为深色
     *
     * @param dark     true:深色:false:白色
     * @param activity
     */
    protected void setMiuiStatusBarDark(boolean dark, Activity activity) {
        // Finds EXTRA_FLAG_STATUS_BAR_DARK_MODE and Window.setExtraFlags by reflection, then calls
        // setExtraFlags(value, mask) with that flag as the mask: true passes the flag as the value
        // to set the bit, and false passes 0 to clear it. If the class or method is absent, the
        // exception is caught and only printed, so nothing changes.
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            int darkModeFlag = 0;
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            extraFlagField.invoke(activity.getWindow(), dark ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The return type is inferred from the assignment target; a view of another type fails with
     * ClassCastException where the result is assigned.
     */
    protected <T extends View> T findView(int id) {
        return super.findViewById(id);
    }

    protected void startPage(Class<?> cls) {
        this.startActivity(new Intent(this, cls));
    }

    protected void startPageWithBundle(Class<?> cls, Bundle data) {
        Intent starter = new Intent();
        starter.setClass(this, cls);
        if (null != data) {
            starter.putExtras(data);
        }

        this.startActivity(starter);
    }

    protected void startPageForResult(Class<?> cls, Bundle data, int requestCode) {
        Intent starter = new Intent();
        starter.setClass(this, cls);
        if (null != data) {
            starter.putExtras(data);
        }

        this.startActivityForResult(starter, requestCode);
    }

    protected void showToast(String message) {
        // Null or empty messages show nothing.
        if (null != message && 0 != message.length()) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Returns false when at most 200 ms have passed since the last accepted click; only accepted
     * clicks move lastClickTime, so rejected taps do not extend the window. Example: after a click
     * accepted at 1000, a tap at 1150 is rejected and one at 1201 is accepted.
     */
    protected boolean checkClickInterval() {
        boolean checked = true;
        if (System.currentTimeMillis() - this.lastClickTime <= 200L) {
            checked = false;
        } else {
            this.lastClickTime = System.currentTimeMillis();
        }

        return checked;
    }

    protected Drawable getDrawableById(int drawId) {
        return ContextCompat.getDrawable(this, drawId);
    }

    protected String getStringById(int strId) {
        return this.getResources().getString(strId);
    }

    protected int getColorById(int colorId) {
        return ContextCompat.getColor(this, colorId);
    }

    protected void setOrientationLocked(boolean locked) {
        this.orientationLocked = locked;
    }

    protected void setStatusBarEnabled(boolean enabled) {
        this.statusBarEnabled = enabled;
    }

    protected boolean isStatusBarEnabled() {
        return this.statusBarEnabled;
    }

    public void onClick(View v) {
        if (this.checkClickInterval()) {
            this.viewClick(v);
        }

    }

    /**
     * Posts to the layout's own queue instead of running now, so the task runs later on the UI
     * thread; a null layout is ignored.
     */
    protected void startRefresh(SwipeRefreshLayout swip) {
        if (swip != null) {
            swip.post(new RefreshRunnable(this, swip));
        }

    }

    protected void stopRefresh(SwipeRefreshLayout swip) {
        if (swip != null) {
            swip.post(new BaseRefreshStopTask(this, swip));
        }

    }

    @Override
    public void onNetworkChanged(int networkType) {
    }

    protected void onRestart() {
        Logger.info("", "className = " + this.getClass().getName() + "   MethodName = " + Thread.currentThread().getStackTrace()[2].getMethodName());
        super.onRestart();
    }

    public void onStart() {
        Logger.info("", "className = " + this.getClass().getName() + "   MethodName = " + Thread.currentThread().getStackTrace()[2].getMethodName());
        super.onStart();
    }

    protected void onResume() {
        Logger.info("", "className = " + this.getClass().getName() + "   MethodName = " + Thread.currentThread().getStackTrace()[2].getMethodName());
        super.onResume();
        // The named-page call is skipped for a null or empty title, while the activity-level call
        // after it always runs.
        if (this.umengPageName != null && this.umengPageName.length() > 0) {
            b_2.a(this.umengPageName);
            Logger.info("", "Start UmengPageName = " + this.umengPageName);
        }

        b_2.b(this);
    }

    protected void onPause() {
        Logger.info("", "className = " + this.getClass().getName() + "   MethodName = " + Thread.currentThread().getStackTrace()[2].getMethodName());
        super.onPause();
        if (this.umengPageName != null && this.umengPageName.length() > 0) {
            b_2.b(this.umengPageName);
            Logger.info("", "End UmengPageName = " + this.umengPageName);
        }

        b_2.a(this);
    }

    protected void onStop() {
        Logger.info("", "className = " + this.getClass().getName() + "   MethodName = " + Thread.currentThread().getStackTrace()[2].getMethodName());
        super.onStop();
    }

    protected void onDestroy() {
        Logger.info("", "className = " + this.getClass().getName() + "   MethodName = " + Thread.currentThread().getStackTrace()[2].getMethodName());
        super.onDestroy();
        DecAppliction.getInstance().removeActivity(this);
        // Cleared only while it still points here, so a reference already replaced by a newer
        // activity is kept.
        if (currentCallback == this) {
            currentCallback = null;
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to UMShareAPI so share flows started from this activity receive
        // their outcome; subclasses that override this must call super to keep that.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        Logger.info("dev", "onActivityResult: " + this.getClass().getSimpleName());
    }

    public abstract void onContextReady(Context context);

    public abstract void bindListeners();

    public abstract int getLayoutId();

    public abstract void initData(Bundle data);

    /**
     * Receives the inflated root after setContentView, so findView already works here.
     */
    public abstract void initView(View contentView);

    public abstract void viewClick(View v);

    public abstract String getPageTitle();
}
