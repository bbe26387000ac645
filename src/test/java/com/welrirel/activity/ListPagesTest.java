/*
 * Drives the message, news and past-review list screens against the test server. It checks that a
 * first load fills ten rows, that a failed load-more toasts the server's message and a retry asks
 * for page 2 again, and that after the second page a further pull-up sends nothing. It also checks
 * that a pull-down reloads page 1 and that item clicks start the right detail or web activity.
 * Touch helpers fake a drag past the list's end, and a reflection hook calls the refresh listener
 * directly. The last test covers the web screen's custom-scheme link, its handling of tel: links
 * and its back key.
 */
package com.welrirel.activity;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.welrirel.R;
import com.welrirel.ServerTest;
import com.welrirel.view.PullableListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages, news and past reviews (paging, load-more, no-data view, item clicks) and the web page. */
public class ListPagesTest extends ServerTest {

    /**
     * Builds one MotionEvent at x 100, stamped with the current uptime, and dispatches it straight
     * to the view, so the list's own touch handling runs as it would for a finger.
     */
    private static void touch(View v, int action, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100, y, 0));
    }

    /** Drags the list up to its end and lifts the finger there, as a user asks for more. */
    private static void pullUp(ListView list) {
        // The drag starts at y 400 and moves up in 20-pixel steps to -2980, which is 169 moves,
        // far past any list height, so the list is at its last row before the finger lifts at
        // -3000.
        touch(list, MotionEvent.ACTION_DOWN, 400);
        for (int y = 380; y > -3000; y -= 20) {
            touch(list, MotionEvent.ACTION_MOVE, y);
        }
        touch(list, MotionEvent.ACTION_UP, -3000);
    }

    /** Gives a request that should not have been sent the time to reach the server. */
    private static void settle() throws InterruptedException {
        // The sleep gives a background request, if the code sent one, time to arrive at the
        // server. Idling the main looper then runs any queued reply callbacks, so the assertions
        // that follow see the settled state.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A pull to refresh: what the layout calls once its spinner settles (an animation Robolectric doesn't run). */
    static void pullDown(View layout) throws Exception {
        // mListener is private in SwipeRefreshLayout, so it is read by reflection;
        // getDeclaredField throws if the support library has no field by that name.
        java.lang.reflect.Field f = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
    }

    /**
     * The adapter counts one extra row for the load-more footer, so ten data rows show as an
     * adapter count of 11 and this returns 10.
     */
    private static int rows(ListView list) {
        return list.getAdapter().getCount() - 1; // the load-more footer
    }

    /** A load-more that the server fails shows its message; the next one asks for page 2 again and gets it. */
    private static void failedThenLoadedPageTwo(ListView list, String method) {
        // failNext makes only the next call of this method fail with the given message, so the
        // first pull-up gets the error and the second one succeeds.
        server.failNext(method, "加载失败");
        pullUp(list);
        waitFor(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
        pullUp(list);
        // Twelve rows means page 1's ten plus page 2's two; the page parameter shows the retry
        // asked for page 2 again rather than moving on to 3.
        waitFor(() -> rows(list) == 12);
        assertEquals("2", server.lastParams(method).get("page"));
    }

    @Test
    public void messagesPageUntilTheLastAndOpenTheDetail() throws Exception {
        // setup() runs create, start and resume, which sends the first page request; the list
        // stays empty until its reply is handled, hence the wait.
        MessageActivity a = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ListView list = a.findViewById(R.id.message_list);
        waitFor(() -> rows(list) == 10);
        failedThenLoadedPageTwo(list, "app.message.push.query");
        // page 2 of 2: load-more is closed, lifting again asks nothing
        pullUp(list);
        // After the settle, the row count staying at 12 and the last page staying 2 together show
        // that no request for page 3 was sent.
        settle();
        assertEquals(12, rows(list));
        assertEquals("2", server.lastParams("app.message.push.query").get("page"));
        // with the up flag set, the lift at the end tells the up-load listener
        boolean[] upLoaded = {false};
        ((PullableListView) list).setOnUpLoadListener(v -> upLoaded[0] = true);
        ((PullableListView) list).setUpFlag(true);
        pullUp(list);
        // The listener is called during the dispatched touch events, so the flag is already set
        // when pullUp returns and no wait is needed.
        assertTrue(upLoaded[0]);

        // A refresh resets paging: the list drops back to ten rows and the last request carries
        // page 1.
        pullDown(a.findViewById(R.id.SwipeRefreshLayout));
        waitFor(() -> rows(list) == 10);
        assertEquals("1", server.lastParams("app.message.push.query").get("page"));

        // The detail activity is built from the captured intent, so its content and time fields
        // are filled only from what that intent carries.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), next.getComponent().getClassName());
        MessageDetailActivity d = Robolectric.buildActivity(MessageDetailActivity.class, next).setup().get();
        assertEquals("欢迎使用本应用，祝学习愉快。", text(d, R.id.message_detail_content));
        assertEquals("2024-03-20", text(d, R.id.message_time));
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void newsIsTitledByTypeAndAnItemOpensItsPage() {
        String[] titles = {"行业资讯", "学习文库", "名师点评"};
        // The NewsType extra selects the title: 0, 101 and 102 map in order to the three expected
        // titles, and each activity is built anew.
        int[] types = {0, 101, 102};
        for (int i = 0; i < 3; i++) {
            Intent in = new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class).putExtra("NewsType", types[i]);
            assertEquals(titles[i], text(Robolectric.buildActivity(NewsActivity.class, in).setup().get(), R.id.title_txt));
        }
        NewsActivity a = Robolectric.buildActivity(NewsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class).putExtra("NewsType", 101)).setup().get();
        ListView list = a.findViewById(R.id.message_list);
        waitFor(() -> rows(list) == 10);
        failedThenLoadedPageTwo(list, "app.news.query");
        // Row 1 is the second news item; its intent carries the page address, title and picture,
        // each built on the server's base address.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DecWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(server.baseUrl() + "page/news/N02.htm", next.getStringExtra("WebURL"));
        assertEquals("春季班开课通知", next.getStringExtra("WebTitle"));
        assertEquals(server.baseUrl() + "pic/news_N02.png", next.getStringExtra("WebImage"));

        // the web page: the news address under the list's title; the title bar's arrow closes it
        DecWebActivity web = Robolectric.buildActivity(DecWebActivity.class, next).setup().get();
        assertEquals("学习文库", text(web, R.id.title_txt));
        assertEquals(server.baseUrl() + "page/news/N02.htm", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        // The arrow in the title bar finishes the web activity.
        web.findViewById(R.id.leftClick).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void noRowsShowTheNoDataViewAndCloseLoadMore() throws Exception {
        // A NewsID the server has no data for gives an empty first page.
        NewsActivity a = Robolectric.buildActivity(NewsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class).putExtra("NewsID", "no-such-category")).setup().get();
        View noData = a.findViewById(R.id.no_data_layout);
        waitFor(() -> noData.getVisibility() == View.VISIBLE);
        ListView list = a.findViewById(R.id.message_list);
        // On the empty list a pull-up must send nothing: the last request stays page 1 and the
        // load-state text stays GONE.
        pullUp(list);
        settle();
        assertEquals("1", server.lastParams("app.news.query").get("page"));
        assertEquals(View.GONE, a.findViewById(R.id.loadstate_tv).getVisibility());
    }

    @Test
    public void pastReviewsPageUntilTheLastAndOpenTheLesson() throws Exception {
        PastReviewActivity a = Robolectric.buildActivity(PastReviewActivity.class).setup().get();
        ListView list = a.findViewById(R.id.message_list);
        waitFor(() -> rows(list) == 10);
        failedThenLoadedPageTwo(list, "app.course.list.query");
        // 12 courses make two pages: load-more closes
        pullUp(list);
        settle();
        assertEquals("2", server.lastParams("app.course.list.query").get("page"));
        // A null view is enough for this click; position 11 is the last of the twelve courses,
        // whose id is R212.
        list.performItemClick(null, 11, 11);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LessonDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("R212", next.getStringExtra("CourseId"));
    }

    @Test
    public void aDecWebActivityLinkOpensItsUrlBackClosesAndTelDials() {
        String url = server.baseUrl() + "app/about.htm";
        // The custom-scheme URI carries the page address in its url query parameter;
        // resolveActivity shows that the manifest routes this scheme to DecWebActivity.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("DecWebActivity://DecWebActivity?url=" + url));
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(DecWebActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        DecWebActivity a = Robolectric.buildActivity(DecWebActivity.class, link).setup().get();
        WebView web = a.findViewById(R.id.webview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // shouldOverrideUrlLoading returns false for an ordinary http page, so the WebView loads
        // it itself. For a tel: link it returns true and starts an ACTION_DIAL intent with the
        // same number instead.
        assertFalse(client.shouldOverrideUrlLoading(web, server.baseUrl() + "page/spring.htm"));
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:4001234567"));
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());

        // Back finishes the web activity.
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
