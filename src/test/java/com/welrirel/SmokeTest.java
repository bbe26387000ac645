package com.welrirel;

import com.welrirel.activity.SplashActivity;
import org.junit.Test;
import org.robolectric.Robolectric;

public class SmokeTest extends ServerTest {
    @Test
    public void splashStarts() {
        Robolectric.buildActivity(SplashActivity.class).setup();
    }
}
