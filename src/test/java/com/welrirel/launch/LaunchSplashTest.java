/*
 * Checks that on a first start the splash shows the first start picture from app.start.page
 * through Picasso and then opens the guide, and that back during the splash finishes it so no
 * screen is opened afterwards.
 */
package com.welrirel.launch;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.welrirel.R;
import com.welrirel.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class LaunchSplashTest extends LaunchBase {
    @Test
    public void firstStartShowsStartPictureThenGuide() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ImageView picture = splash.findViewById(R.id.picture);
        // Picasso batches its results on a delay of the looper clock.
        waitFor(() -> {
            // idleFor advances the paused looper clock by 250 ms on each poll instead of sleeping,
            // so Picasso's delayed batch is delivered.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return picture.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
        });
        // The stand-in draws each picture in a colour of its path: this is app.start.page's first one.
        assertEquals(0xff000000 | "pic/start1.png".hashCode(),
                ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(1, 1));
        // With no version stored yet, the splash opens GuideActivity when it finishes.
        waitFor(splash::isFinishing);
        assertOpens(".activity.GuideActivity");
    }

    @Test
    public void backDuringSplashStopsTheMove() throws Exception {
        // Only create() runs, so the splash never resumes; back finishes it at once.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(splash.isFinishing());
        // 4.5 s of real time plus an idle outlasts the splash delay; a null next intent shows the
        // pending move to another screen was cancelled.
        Thread.sleep(4500);
        idle();
        assertNull(next());
    }
}
