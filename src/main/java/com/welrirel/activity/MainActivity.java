/*
 * Runs the three-tab main screen. Each tab row switches which of three pre-built fragments fills
 * the content container, and two back presses in a row exit the app. The selected index comes from
 * the "MainActivity_Jump" intent extra at start and on each new intent, or from a tab click.
 * selectTab turns that index into the icon and text selected states plus a fragment transaction.
 * showFragment reads and writes currentFragment, so initData must set it before the first
 * selectTab. Touch handling only animates the tab icons and leaves the clicks themselves to
 * viewClick.
 */
package com.welrirel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrirel.R;
import com.welrirel.fragment.HomeCertificateFragment;
import com.welrirel.fragment.HomePageFragment;
import com.welrirel.fragment.HomePersonalFragment;
import com.welrirel.request.HomePersonalRequest;
import com.welrirel.utils.CommonUtils;
import com.welrirel.utils.Logger;

import java.util.Timer;

public class MainActivity extends BaseActivity implements View.OnTouchListener {

    private TextView homeText, certificateText, personalText;
    private ImageView homeTabIcon, certificateTabIcon, personalTabIcon;
    private RelativeLayout homeLayout, certificateLayout, personalLayout;
    private Fragment currentFragment;
    private FragmentManager fragmentManager = null;

    /**
     * Index of the shown tab: 0 home, 1 certificate, 2 personal. selectTab ignores any other
     * value.
     */
    private int selectIndex = 0;

    private Timer exitTimer = new Timer();
    /**
     * Static, so every instance of this class shares it. It is true from the first back press
     * until something sets it false again.
     */
    static Boolean exiting = false;

    /**
     * Each fragment is created once with the activity and reused, so switching tabs hides and
     * shows the same objects instead of rebuilding them.
     */
    private Fragment homeFragment = new HomePageFragment();
    private Fragment certificateFragment = new HomeCertificateFragment();
    private Fragment personalFragment = new HomePersonalFragment();

    private HomePersonalRequest presenter = null;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing extra gives 0, the home tab. An index outside 0 to 2 is stored, but selectTab
        // leaves the tabs and the fragment as they were.
        selectIndex = intent.getIntExtra("MainActivity_Jump", 0);
        Logger.info("hjb", "onNewIntent mSelectIndex = " + selectIndex);
        selectTab(selectIndex);
    }

    /**
     * Marks exactly one icon and one text as selected, then shows the matching fragment. For
     * example, index 1 selects only the certificate pair and shows certificateFragment.
     */
    private void selectTab(int index) {
        switch (index) {
            case 0:
                homeTabIcon.setSelected(true);
                certificateTabIcon.setSelected(false);
                personalTabIcon.setSelected(false);
                homeText.setSelected(true);
                certificateText.setSelected(false);
                personalText.setSelected(false);
                showFragment(homeFragment);
                break;
            case 1:
                homeTabIcon.setSelected(false);
                certificateTabIcon.setSelected(true);
                personalTabIcon.setSelected(false);
                homeText.setSelected(false);
                certificateText.setSelected(true);
                personalText.setSelected(false);
                showFragment(certificateFragment);
                break;
            case 2:
                homeTabIcon.setSelected(false);
                certificateTabIcon.setSelected(false);
                personalTabIcon.setSelected(true);
                homeText.setSelected(false);
                certificateText.setSelected(false);
                personalText.setSelected(true);
                showFragment(personalFragment);
                break;
            default:
                break;
        }
    }

    @Override
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.home_layout:
                selectIndex = 0;
                break;
            case R.id.certificate_layout:
                selectIndex = 1;
                break;
            case R.id.personal_layout:
                // The personal tab needs a login. Without one, the login page opens and the method
                // returns before selectIndex or the tabs change, so the previous tab stays
                // highlighted.
                if (!CommonUtils.isLogin()) {
                    startPage(LoginActivity.class);
                    return;
                }
                selectIndex = 2;
                break;
            // Any other id keeps the current index, so selectTab below simply reselects the
            // current tab.
            default:
                break;
        }
        selectTab(selectIndex);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must be set before the first selectTab, because showFragment hides currentFragment
        // whenever a different tab is chosen.
        currentFragment = homeFragment;
        selectIndex = getIntent().getIntExtra("MainActivity_Jump", 0);
        if (presenter == null) {
            // Created once and given this activity through MainVersionCallback. onContextReady
            // uses it for the version check.
            presenter = new HomePersonalRequest(new MainVersionCallback(this));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(View contentView) {
        homeTabIcon = findView(R.id.tab_bt_1);
        certificateTabIcon = findView(R.id.tab_bt_2);
        personalTabIcon = findView(R.id.tab_bt_3);

        homeText = findView(R.id.home_txt);
        certificateText = findView(R.id.certificate_txt);
        personalText = findView(R.id.personal_txt);

        homeLayout = findView(R.id.home_layout);
        certificateLayout = findView(R.id.certificate_layout);
        personalLayout = findView(R.id.personal_layout);
    }

    @Override
    public void bindListeners() {
        homeLayout.setOnClickListener(this);
        certificateLayout.setOnClickListener(this);
        personalLayout.setOnClickListener(this);

        homeLayout.setOnTouchListener(this);
        certificateLayout.setOnTouchListener(this);
        personalLayout.setOnTouchListener(this);
    }

    @Override
    public void onContextReady(Context context) {
        // Shows the tab that initData read from the intent, then runs the version check if the
        // request exists.
        selectTab(selectIndex);
        if (presenter != null) {
            presenter.checkVersion();
        }
    }

    @Override
    public String getPageTitle() {
        return "MainActivity";
    }

    @Override
    public void onAction() {

    }

    /**
     * fragment的切换
     */
    private void showFragment(Fragment fragment) {
        // Looked up on the first switch and cached for the later ones.
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        /** 如果此fragment还未显示 */
        if (currentFragment != fragment) {
            ft.hide(currentFragment);
            /** 判断此Fragment是否已经添加到FragmentTransaction事务中 */
            if (!fragment.isAdded()) {
                ft.add(R.id.content_container, fragment);
            }
            ft.show(fragment);
        } else {
            if (!fragment.isAdded()) {
                ft.add(R.id.content_container, fragment);
            }
            ft.show(fragment);
        }
        ft.commit();
        // Recorded after the commit so that the next switch hides this fragment.
        currentFragment = fragment;
    }

    /**
     * 两次按返回键退出程序
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // On the first press this sets the flag, shows the exit hint and schedules
            // MainResetTask 2000 ms out. A second press while the flag is still true exits the
            // whole app.
            if (!exiting) {
                exiting = true;
                showToast(getStringById(R.string.exit));
                exitTimer.schedule(new MainResetTask(this), 2000);
            } else {
                DecAppliction.getInstance().exitApp();
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the timer's thread with this instance; the flag reset it may still have held is
        // done here instead.
        exitTimer.cancel();
        exiting = false;
    }

    /**
     * Shrinks the pressed tab's icon toward 0.5 on ACTION_DOWN and grows it back to 1.0 on
     * ACTION_UP. Returning false leaves the event unconsumed, so the click listener still reaches
     * viewClick.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (view.getId()) {
            case R.id.home_layout:
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    scaleView(homeTabIcon, 1.0f, 0.5f);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    scaleView(homeTabIcon, 0.5f, 1.0f);
                }

                break;
            case R.id.certificate_layout:
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    scaleView(certificateTabIcon, 1.0f, 0.5f);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    scaleView(certificateTabIcon, 0.5f, 1.0f);
                }

                break;
            case R.id.personal_layout:
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    scaleView(personalTabIcon, 1.0f, 0.5f);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    scaleView(personalTabIcon, 0.5f, 1.0f);
                }

                break;
            default:
                break;
        }

        return false;
    }

    /**
     * Animates both axes to the scale `to` over 100 ms.
     */
    private void scaleView(View view, float from, float to) {
        view.animate()
                .scaleXBy(from)
                .scaleX(to)
                .scaleYBy(from)
                .scaleY(to)
                .setDuration(100)
                .start();
    }
}
