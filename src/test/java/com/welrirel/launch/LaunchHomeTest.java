/*
 * Opens the home tab and checks its icons, lessons and certificate list as filled from the server.
 * Lesson and certificate clicks open their detail screens with the right ids. Tapping the change
 * text loads another set of lessons, and a pull-down sends a fresh app.index request. The second
 * test follows banners, the first icon and the title bar's right button to their targets, both
 * logged out and after a user id is stored.
 */
package com.welrirel.launch;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;

import com.welrirel.R;
import com.welrirel.utils.PageTarget;
import com.welrirel.utils.UserPreferences;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.*;

public class LaunchHomeTest extends LaunchBase {
    @Test
    public void homeShowsServerDataOpensItsPagesAndReloads() throws Exception {
        View root = openTab(0);
        AdapterView<?> icons = root.findViewById(R.id.icon_grid);
        AdapterView<?> lessons = root.findViewById(R.id.video_grid);
        AdapterView<?> certs = root.findViewById(R.id.mylistview);
        waitFor(() -> lessons.getCount() > 0); // the lessons come from a second request, app.course.change
        assertEquals(5, icons.getCount());
        assertEquals("新闻资讯", text(icons.getAdapter().getView(0, null, icons), R.id.icon_text));
        assertEquals(4, lessons.getCount());
        View lesson = lessons.getAdapter().getView(0, null, lessons);
        // Learner count and price are checked by pattern only: a number followed by the learner
        // suffix, and a yen price with exactly two decimals.
        assertTrue(text(lesson, R.id.level_txt).matches("\\d+人在学"));
        assertTrue(text(lesson, R.id.price_txt).matches("¥\\d+\\.\\d\\d"));
        assertEquals(3, certs.getCount());
        assertEquals("育婴师证书", text(certs.getAdapter().getView(0, null, certs), R.id.title_txt));

        clickItem(lessons, 0);
        // Only the L10 prefix of the course id is checked, not a full id.
        assertTrue(assertOpens(".activity.LessonDetailActivity").getStringExtra("CourseId").startsWith("L10"));
        clickItem(certs, 1);
        assertEquals("C302", assertOpens(".activity.CertDetailActivity").getStringExtra("certId"));

        // The first card's title is read before the tap, and the wait ends once a freshly built
        // first card shows a different title.
        String first = text(lesson, R.id.bg_title_txt);
        tap(root.findViewById(R.id.change_text));
        waitFor(() -> !first.equals(text(lessons.getAdapter().getView(0, null, lessons), R.id.bg_title_txt)));

        // The reference comparison depends on each request recording a new params map, so != tells
        // that the pull sent another app.index request; the wait also needs the spinner to stop.
        Map<String, String> before = server.lastParams("app.index");
        pull(root);
        waitFor(() -> server.lastParams("app.index") != before && !refreshing(root));
    }

    @Test
    public void bannersIconsAndTitleOpenTheirTargets() throws Exception {
        View root = openTab(0);
        Fragment banner = shown().getChildFragmentManager().findFragmentById(R.id.banner_viewpager);
        ViewPager pager = banner.getView().findViewById(R.id.cycle_pager);
        assertEquals(3, pager.getAdapter().getCount());
        tap(pager.getChildAt(0));
        Intent web = assertOpens(".activity.DecWebActivity");
        assertEquals(server.baseUrl() + "page/spring.htm", web.getStringExtra("WebURL"));
        assertEquals("春季班招生", web.getStringExtra("TopBarTitle"));
        // Banner 2 needs a login: while logged out it sends the user to LoginActivity with
        // Activity_Jump set to MessageActivity's ordinal.
        pager.setCurrentItem(2, false);
        tap(pager.getChildAt(0));
        Intent login = assertOpens(".activity.LoginActivity");
        assertEquals(PageTarget.MessageActivity.ordinal(), login.getIntExtra("Activity_Jump", -1));
        clickItem(root.findViewById(R.id.icon_grid), 0);
        assertOpens(".activity.NewsActivity");

        // The right button shows and opens login while no user id is stored. After one is set, a
        // pause and resume makes the screen check again and hide the button.
        View right = root.findViewById(R.id.rightCLick);
        assertEquals(View.VISIBLE, right.getVisibility());
        tap(right);
        assertOpens(".activity.LoginActivity");
        UserPreferences.getInstance().setUserId("U1001");
        controller.pause().resume();
        assertEquals(View.GONE, right.getVisibility());
    }
}
