package com.welrirel;

import android.os.Looper;

import android.content.SharedPreferences;

import com.welrirel.activity.DecAppliction;
import com.welrirel.net.ApiConfig;
import com.welrirel.stubserver.StubServer;
import com.welrirel.utils.AppContext;
import com.welrirel.utils.UserPreferences;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that run the app against the server stand-in on 127.0.0.1: one server for
 * the whole run, and the app pointed at it through its own custom environment (113) before each
 * test, as ProjectActivity does it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerTest.TestApp.class)
public abstract class ServerTest {
    protected static StubServer server;

    /**
     * The app's own application, in a run that makes a new one for every test while the JVM's
     * statics stay: AppContext's holder is emptied first and the user store cleared after.
     */
    public static class TestApp extends DecAppliction {
        @Override
        public void onCreate() {
            try {
                Field holder = AppContext.class.getDeclaredField("application");
                holder.setAccessible(true);
                holder.set(null, null);
                super.onCreate();
                Field prefs = UserPreferences.class.getDeclaredField("prefs");
                prefs.setAccessible(true);
                ((SharedPreferences) prefs.get(UserPreferences.getInstance())).edit().clear().commit();
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Before
    public void pointAppAtServer() throws Exception {
        if (server == null) {
            server = StubServer.start();
        }
        ApiConfig.setEnv(113);
        ApiConfig.setEnvUrl(server.baseUrl());
        ApiConfig.applyEnvironment(113);
    }

    /** Runs the main looper until the condition holds (replies arrive on OkHttp's threads). */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("condition not met in time");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
