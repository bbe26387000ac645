/*
 * Runs the demo screens against the stub server and drives them the way a user would. demo is
 * checked for its version-query reply and its failure toast, its Picasso image, list rows that
 * grow when the last one is tapped, its web link and a demo-scheme intent. demoList's refresh and
 * load-more run on the main looper's virtual clock, advanced by idle. JumpTest's five buttons are
 * checked against the pages they open.
 */
package com.welrirel.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.welrirel.R;
import com.welrirel.ServerTest;
import com.welrirel.net.ApiConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class DemoScreensTest extends ServerTest {

    /**
     * Moves the main looper's clock forward by ms and runs every task due by then, such as refresh
     * timers and Picasso's delayed batch.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void demoShowsVersionReplyPictureRowsAndLinks() {
        // The controller is kept so that a new intent can be delivered to the same activity later
        // on.
        ActivityController<demo> c = Robolectric.buildActivity(demo.class).setup();
        final demo d = c.get();
        // contentText receives the raw JSON reply of the version query.
        waitFor(() -> d.contentText.getText().length() > 0);
        String reply = d.contentText.getText().toString();
        assertTrue(reply.contains("\"success\":true") && reply.contains("\"version\":"));
        waitFor(() -> {
            idle(250); // Picasso batches its completions with a 200 ms delay
            return ((ImageView) d.findViewById(R.id.image)).getDrawable() != null;
        });

        assertEquals(10, d.listView.getAdapter().getCount());
        // Tapping a middle row only toasts its position; the row count stays at 10.
        d.listView.performItemClick(null, 3, 3);
        assertEquals(10, d.items.size());
        assertEquals("position = 3", ShadowToast.getTextOfLatestToast());
        // Tapping the last row (position 9) adds five rows, 10 to 15. Each new row's text is its
        // index, so row 14 reads "14".
        d.listView.performItemClick(null, 9, 9);
        assertEquals(15, d.adapter.getCount());
        assertEquals("14", d.items.get(14));

        // The image opens DecWebActivity with a WebURL extra.
        d.findViewById(R.id.image).performClick();
        Intent web = shadowOf(d).getNextStartedActivity();
        assertEquals(DecWebActivity.class.getName(), web.getComponent().getClassName());
        assertNotNull(web.getStringExtra("WebURL"));

        // newIntent delivers the demo-scheme link to the running activity. The toast joins its
        // type and buffer query values with two spaces: "7", "  ", "abc".
        c.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("demo://scheme_activity?type=7&buffer=abc")));
        assertEquals("7  abc", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void demoVersionQueryFailureShowsToast() {
        ApiConfig.setEnvUrl("http://127.0.0.1:1/");
        ApiConfig.applyEnvironment(113);
        final demo d = Robolectric.buildActivity(demo.class).setup().get();
        waitFor(() -> "00000000".equals(ShadowToast.getTextOfLatestToast()));
        // On failure, the content text is left empty.
        assertEquals("", d.contentText.getText().toString());
    }

    /**
     * Sends a down and an up at the same point, 10 ms apart. The pair reaches the list's touch
     * handling, which starts a load-more once the last row is selected.
     */
    private static void touchUp(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void demoListRefreshStopsAndLoadMoreAddsFiveRowsFiveTimes() {
        demoList l = Robolectric.buildActivity(demoList.class).setup().get();
        // The first 10 ms let the initial refresh start, and the next 3000 ms let it stop.
        idle(10);
        assertTrue(l.refreshLayout.isRefreshing());
        idle(3000);
        assertFalse(l.refreshLayout.isRefreshing());

        // For i = 1..6 the expected size is 10 + 5 * min(i, 5): 15, 20, 25, 30, 35 and again 35,
        // so the sixth load adds nothing.
        for (int i = 1; i <= 6; i++) {
            l.listView.setSelection(l.items.size() - 1);
            idle(50);
            touchUp(l.listView);
            idle(3000);
            assertEquals(10 + 5 * Math.min(i, 5), l.items.size());
        }
        // With no more rows to load, the load-state footer is hidden.
        assertEquals(View.GONE, l.findViewById(R.id.loadstate_tv).getVisibility());
    }

    @Test
    public void jumpTestButtonsOpenTheirPages() throws Exception {
        JumpTest j = Robolectric.buildActivity(JumpTest.class).setup().get();
        int[] ids = {R.id.jump_test1, R.id.jump_test2, R.id.jump_test3, R.id.jump_test4, R.id.jump_test5};
        Class<?>[] pages = {MainActivity.class, DecWebActivity.class, LoginActivity.class,
                RegisterActivity.class, MainActivity.class};
        for (int i = 0; i < ids.length; i++) {
            // Sleeping 210 ms gets past the click guard, which works on real time.
            Thread.sleep(210);
            j.findViewById(ids[i]).performClick();
            Intent next = shadowOf(j).getNextStartedActivity();
            assertEquals(pages[i].getName(), next.getComponent().getClassName());
            // Only the second button's WebURL and the fifth button's MainActivity_Jump value of 2
            // tell apart pages of the same class.
            if (i == 1) assertNotNull(next.getStringExtra("WebURL"));
            if (i == 4) assertEquals(2, next.getIntExtra("MainActivity_Jump", -1));
        }
    }
}
