/*
 * Checks that when app.index or app.cert fails, or when no server answers, the home and
 * certificate tabs each stop their spinner and toast either the server's message or the app's
 * network-failure string.
 */
package com.welrirel.launch;

import com.welrirel.R;
import com.welrirel.net.ApiConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

public class LaunchErrorTest extends LaunchBase {
    /** The home tab and the certificate tab each toast {@code expected}; their spinners stop. */
    private void assertScreensToast(String expected, boolean serverFails) {
        String[] methods = {"app.index", "app.cert"};
        // The loop index doubles as the tab number for openTab, so methods[0] is failed for tab 0
        // and methods[1] for tab 1.
        for (int screen = 0; screen < 2; screen++) {
            if (serverFails) {
                server.failNext(methods[screen], expected);
            }
            assertFalse(refreshing(openTab(screen)));
            assertEquals(expected, ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void serverFailureShowsTheServersMessage() {
        assertScreensToast("服务维护中，请稍后再试", true);
    }

    @Test
    public void unreachableServerShowsNetWorkFailed() {
        // The address is port 1 on the loopback interface, where the test relies on nothing
        // answering, so each tab's request fails to connect.
        ApiConfig.setEnvUrl("http://127.0.0.1:1/");
        ApiConfig.applyEnvironment(113);
        assertScreensToast(RuntimeEnvironment.getApplication().getString(R.string.net_work_failed), false);
    }
}
