/*
 * Pages through the three guide pages, checking that only the current dot is highlighted and that
 * the begin button replaces the dots on the last page. It then presses begin and checks that the
 * app version is stored and MainActivity starts. A later splash start then goes straight to
 * MainActivity.
 */
package com.welrirel.launch;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.welrirel.R;
import com.welrirel.activity.GuideActivity;
import com.welrirel.activity.SplashActivity;
import com.welrirel.utils.UserPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class LaunchGuideTest extends LaunchBase {
    @Test
    public void guidePagesThenBeginStoresVersionAndNextLaunchSkipsGuide() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.vp);
        ViewGroup dots = guide.findViewById(R.id.viewGroup);
        View begin = guide.findViewById(R.id.begainButton);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        // On each page only the dot at the same index uses dot1 and the others dot2; the button
        // shows, and the dots hide, only when page is 2.
        for (int page = 0; page < 3; page++) {
            pager.setCurrentItem(page);
            idle();
            boolean last = page == 2;
            assertEquals(last ? View.VISIBLE : View.GONE, begin.getVisibility());
            assertEquals(last ? View.GONE : View.VISIBLE, dots.getVisibility());
            for (int d = 0; d < 3; d++) {
                assertEquals(d == page ? R.mipmap.dot1 : R.mipmap.dot2,
                        shadowOf(dots.getChildAt(d).getBackground()).getCreatedFromResId());
            }
        }
        // Begin stores version 1.0, starts MainActivity and finishes the guide.
        begin.performClick();
        assertEquals("1.0", UserPreferences.getInstance().getAppVersion());
        assertOpens(".activity.MainActivity");
        assertTrue(guide.isFinishing());

        // With the version stored, a fresh splash opens MainActivity rather than GuideActivity;
        // waitFor covers the splash's own delay.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(splash::isFinishing);
        assertOpens(".activity.MainActivity");
    }
}
