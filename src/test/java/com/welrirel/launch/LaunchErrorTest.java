package com.welrirel.launch;

import android.app.Activity;
import android.view.KeyEvent;

import com.welrirel.R;
import com.welrirel.activity.SplashActivity;
import com.welrirel.net.ApiConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

public class LaunchErrorTest extends LaunchBase {
    /** The home tab, the certificate tab and the splash each toast {@code expected}; the tabs' spinners stop. */
    private void assertScreensToast(String expected, boolean serverFails) {
        String[] methods = {"app.index", "app.cert", "app.start.page"};
        for (int screen = 0; screen < 3; screen++) {
            if (serverFails) {
                server.failNext(methods[screen], expected);
            }
            if (screen < 2) {
                assertFalse(refreshing(openTab(screen)));
            } else {
                ShadowToast.reset();
                Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
                waitFor(() -> ShadowToast.shownToastCount() > 0);
                splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            }
            assertEquals(expected, ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void serverFailureShowsTheServersMessage() {
        assertScreensToast("服务维护中，请稍后再试", true);
    }

    @Test
    public void unreachableServerShowsNetWorkFailed() {
        ApiConfig.setEnvUrl("http://127.0.0.1:1/");
        ApiConfig.applyEnvironment(113);
        assertScreensToast(RuntimeEnvironment.getApplication().getString(R.string.net_work_failed), false);
    }
}
