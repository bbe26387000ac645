/*
 * Checks ProjectActivity's environment switch. A custom address entered there is stored, used by
 * the next MainActivity's requests and applied again at the next start. Empty or non-http
 * addresses are rejected with a toast and leave the environment, its address and appUrl unchanged.
 * Picking the develop preset stores environment 111. nextStart imitates a new process by clearing
 * appUrl and rerunning the application's onCreate.
 */
package com.welrirel.service;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.welrirel.R;
import com.welrirel.ServerTest;
import com.welrirel.activity.MainActivity;
import com.welrirel.activity.ProjectActivity;
import com.welrirel.net.ApiConfig;
import com.welrirel.stubserver.StubServer;
import com.welrirel.utils.Logger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ProjectActivity's environment switch: stored, used by the next requests and applied at the next start. */
public class ServiceEnvTest extends ServerTest {

    /** The start applies the stored environment again, as a new process would. */
    private static void nextStart() {
        // Clearing appUrl first means its value afterwards can only come from onCreate rebuilding
        // it from the stored environment.
        ApiConfig.appUrl = null;
        RuntimeEnvironment.getApplication().onCreate();
    }

    private static void custom(Activity project, String url) {
        ((EditText) project.findViewById(R.id.editText)).setText(url);
        project.findViewById(R.id.custom).performClick();
    }

    @Test
    public void customAddressFromHomeTitleIsUsedNowAndAtNextStart() throws Exception {
        // A second stub server gives a distinct address, so a request reaching it proves the
        // switch took effect.
        StubServer other = StubServer.start();
        // Logging is turned on only for this test and switched off again in the finally block, so
        // other tests run with it off.
        Logger.enabled = true;
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(R.id.title_txt).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(ProjectActivity.class.getName(), next.getComponent().getClassName());
            Activity project = Robolectric.buildActivity(ProjectActivity.class, next).setup().get();
            // The environment the test setup applied is shown as the custom one.
            assertEquals("当前环境：自定义", ((TextView) project.findViewById(R.id.textView)).getText().toString());

            custom(project, other.baseUrl());
            assertTrue(project.isFinishing());
            assertEquals("切换成功", ShadowToast.getTextOfLatestToast());
            // A new MainActivity's app.index request landing on the other server shows the switch
            // applies at once, without a restart.
            Robolectric.buildActivity(MainActivity.class).setup();
            waitFor(() -> other.lastParams("app.index") != null);

            nextStart();
            // After the restart appUrl is the stored custom address with app/ appended.
            assertEquals(other.baseUrl() + "app/", ApiConfig.appUrl);
        } finally {
            Logger.enabled = false;
            other.stop();
        }
    }

    @Test
    public void badCustomAddressChangesNothingAndPresetIsKept() {
        Activity project = Robolectric.buildActivity(ProjectActivity.class).setup().get();
        String appUrl = ApiConfig.appUrl;
        // An empty address and an ftp address are each rejected with a toast; the screen stays
        // open and environment 113, its address and appUrl are all unchanged.
        custom(project, "");
        assertEquals("不能为空", ShadowToast.getTextOfLatestToast());
        custom(project, "ftp://127.0.0.1/");
        assertEquals("http://", ShadowToast.getTextOfLatestToast());
        assertFalse(project.isFinishing());
        assertEquals(113, ApiConfig.getEnv());
        assertEquals(server.baseUrl(), ApiConfig.getEnvUrl());
        assertEquals(appUrl, ApiConfig.appUrl);

        // The develop preset finishes the screen and stores 111; after the next start appUrl is
        // that preset's host with app/ appended.
        project.findViewById(R.id.develop).performClick();
        assertTrue(project.isFinishing());
        assertEquals(111, ApiConfig.getEnv());
        nextStart();
        assertEquals("http://develop.app.example/app/", ApiConfig.appUrl);
    }
}
