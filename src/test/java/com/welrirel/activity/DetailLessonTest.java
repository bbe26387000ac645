/*
 * Runs the lesson detail page against the stub server and checks what the page does with its own
 * state. The intro tab shows counts, a web page and a two-comment preview that leads to the
 * comment tab, where a failed load-more repeats the same page. The lesson list refuses a priced
 * video, then plays and logs a free one. Playing on mobile data asks first, both before starting
 * and when the network switches mid-play. network, player and tab are shared helpers, and the
 * orientation test drives configuration changes through the controller from open.
 */
package com.welrirel.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.welrirel.R;
import com.welrirel.ServerTest;
import com.welrirel.fragment.CommonCommentFragment;
import com.welrirel.utils.UserPreferences;
import com.welrirel.view.MessageDialog;
import com.welrirel.view.PullableListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import static com.welrirel.activity.DetailCertTest.click;
import static com.welrirel.activity.DetailCertTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DetailLessonTest extends ServerTest {

    /** Makes the active network wifi or mobile data; with broadcast, tells the app of the change. */
    static void network(int type, boolean broadcast) {
        // The active network lives in the shadow ConnectivityManager, so the page sees the new
        // type the next time it asks.
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is connected and available, of the given type, with subtype 0.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
        if (broadcast) {
            // Sends the connectivity broadcast and runs the looper so the page's receiver reacts
            // before the caller checks.
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            idle();
        }
    }

    /**
     * Returns the controller and not the activity, so a test can call configurationChange on it.
     */
    static ActivityController<LessonDetailActivity> open(Intent i) {
        return Robolectric.buildActivity(LessonDetailActivity.class, i).setup();
    }

    static ShadowVideoView player(LessonDetailActivity a) {
        // The shadow records the Uri and the listeners set on the VideoView. Tests read the Uri
        // and call the prepared listener themselves.
        return shadowOf((VideoView) a.findViewById(R.id.common_video_player));
    }

    static int tab(LessonDetailActivity a) {
        // Pager index: 0 is the intro, 1 the lesson list, 2 the comments.
        return ((ViewPager) a.findViewById(R.id.pager)).getCurrentItem();
    }

    @Test
    public void introShowsCountsPageTwoCommentsAndLeadsToCommentTabThatPages() throws Exception {
        LessonDetailActivity a = open(new Intent().putExtra("CourseId", "L101")).get();
        assertEquals(0, tab(a));
        TextView number = a.findViewById(R.id.lesson_number);
        LinearLayout preview = a.findViewById(R.id.comment_layout);
        // Waits for both the detail reply and the comment preview, which arrive separately.
        waitFor(() -> number.getText().length() > 0 && preview.getChildCount() > 0);
        assertEquals("3", number.getText().toString());
        assertEquals("3小时", ((TextView) a.findViewById(R.id.lesson_time)).getText().toString());
        assertEquals("1280", ((TextView) a.findViewById(R.id.lesson_people)).getText().toString());
        assertTrue(shadowOf((android.webkit.WebView) a.findViewById(R.id.webview)).getLastLoadedUrl()
                .endsWith("page/course/L101.htm"));
        // The preview shows two comments, and L101's price label stays empty.
        assertEquals(2, preview.getChildCount());
        assertEquals("", ((TextView) a.findViewById(R.id.price_txt)).getText().toString());

        click(a.findViewById(R.id.show_all_comment));
        assertEquals(2, tab(a));
        assertTrue(a.findViewById(R.id.comment_txt).isSelected());
        ListView list = a.findViewById(R.id.comment_list);
        // getCount includes the list's header and footer views as well as its comment rows.
        waitFor(() -> list.getCount() == 11);
        // The visible footer means more comment pages remain.
        assertEquals(View.VISIBLE, list.findViewById(R.id.loadstate_tv).getVisibility());
        CommonCommentFragment comments = null;
        // The fragment is found so the test can call onLoad itself, as a pull on the list would.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommonCommentFragment) {
                comments = (CommonCommentFragment) f;
            }
        }
        // a failed load-more shows the server's message; the next one asks for page 2 again
        server.failNext("app.comment", "评论加载失败");
        // failNext makes the next app.comment call fail with that message, which the page shows as
        // a toast.
        comments.onLoad((PullableListView) list);
        waitFor(() -> "评论加载失败".equals(ShadowToast.getTextOfLatestToast()));
        // The retry asks for page 2 again, so the failed attempt did not move the page counter on.
        comments.onLoad((PullableListView) list);
        // Three more rows arrive (11 to 14) and the footer hides, so there are no more pages.
        waitFor(() -> list.getCount() == 14);
        assertEquals("2", server.lastParams("app.comment").get("page"));
        assertEquals(View.GONE, list.findViewById(R.id.loadstate_tv).getVisibility());

        click(a.findViewById(R.id.lesson_txt));
        assertEquals(1, tab(a));
        click(a.findViewById(R.id.introduce_txt));
        assertEquals(0, tab(a));
    }

    @Test
    public void pricedVideoNeedsPurchaseAndFreeOnePlaysAndIsLogged() throws Exception {
        // Wifi is set before the page opens and without a broadcast, so playing needs no prompt.
        network(ConnectivityManager.TYPE_WIFI, false);
        String mobile = "139" + (10000000 + (int) (Math.random() * 89999999));
        String userId = server.addUser(mobile, "123456");
        UserPreferences.getInstance().setUserId(userId);
        LessonDetailActivity a = open(new Intent().putExtra("CourseId", "L102")
                .putExtra("LessonDetailActivity_Jump", 1)).get();
        assertEquals(1, tab(a));
        assertTrue(a.findViewById(R.id.lesson_txt).isSelected());
        ListView videos = a.findViewById(R.id.video_listview);
        waitFor(() -> videos.getCount() == 3);

        // The second video is priced, so the page shows the purchase toast and sets no Uri.
        videos.performItemClick(null, 1, 1);
        idle();
        assertEquals(a.getString(R.string.video_need_bug), ShadowToast.getTextOfLatestToast());
        assertNull(player(a).getVideoURIString());

        videos.performItemClick(null, 0, 0);
        idle();
        // The free video's URL is the server's base URL plus "video/V1021.mp4".
        String path = server.baseUrl() + "video/V1021.mp4";
        assertEquals(path, player(a).getVideoURIString());
        assertEquals(View.GONE, a.findViewById(R.id.video_pic_layout).getVisibility());
        assertEquals(View.VISIBLE, a.loadingVideo.getVisibility());
        // Calling the recorded listener acts as the player becoming ready. The loading view hides
        // and playback starts.
        player(a).getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, a.loadingVideo.getVisibility());
        assertEquals(View.VISIBLE, a.videoView.getVisibility());
        assertTrue(((VideoView) a.findViewById(R.id.common_video_player)).isPlaying());
        // Only the played video is logged for this user, and the priced one is not.
        waitFor(() -> server.viewLog(userId).contains("V1021"));
        assertFalse(server.viewLog(userId).contains("V1022"));
        click(a.findViewById(R.id.introduce_txt));
        // Going back to the intro tab, the price label shows L102's price once its reply arrives.
        waitFor(() -> "¥199.00".equals(((TextView) a.findViewById(R.id.price_txt)).getText().toString()));
    }

    @Test
    public void videoPathOnMobileDataAsksFirstThenPlays() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE, false);
        String path = server.baseUrl() + "video/V1031.mp4";
        // A VideoPath extra shows the play button over the cover without a lesson list tap.
        LessonDetailActivity a = open(new Intent().putExtra("CourseId", "L103").putExtra("VideoPath", path)).get();
        View play = a.findViewById(R.id.play_video);
        assertEquals(View.VISIBLE, play.getVisibility());
        // On mobile data, the play button opens a warning dialog, and no Uri is set until it is
        // confirmed.
        click(play);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(a.getString(R.string.video_play_no_wifi),
                ((TextView) d.findViewById(R.id.message_text)).getText().toString());
        assertNull(player(a).getVideoURIString());

        click(d.findViewById(R.id.message_ok));
        // Confirming stores the consent to use cellular data in UserPreferences and then starts
        // the path.
        assertTrue(UserPreferences.getInstance().isCellularData());
        assertEquals(path, player(a).getVideoURIString());
        assertEquals(View.GONE, a.findViewById(R.id.video_pic_layout).getVisibility());
    }

    @Test
    public void mobileDataWhilePlayingPausesAndAsks() throws Exception {
        network(ConnectivityManager.TYPE_WIFI, false);
        String path = server.baseUrl() + "video/V1031.mp4";
        LessonDetailActivity a = open(new Intent().putExtra("CourseId", "L103").putExtra("VideoPath", path)).get();
        click(a.findViewById(R.id.play_video));
        // On wifi, no MessageDialog is the latest dialog, so play proceeds without asking.
        assertFalse(ShadowDialog.getLatestDialog() instanceof MessageDialog);
        assertEquals(path, player(a).getVideoURIString());
        player(a).getOnPreparedListener().onPrepared(null);
        VideoView video = a.findViewById(R.id.common_video_player);
        assertTrue(video.isPlaying());

        // The broadcast tells the page the network moved to mobile data. It pauses and asks, and
        // ok resumes the same Uri.
        network(ConnectivityManager.TYPE_MOBILE, true);
        assertFalse(video.isPlaying());
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        click(d.findViewById(R.id.message_ok));
        assertTrue(video.isPlaying());
        assertEquals(path, player(a).getVideoURIString());
    }

    @Test
    public void landscapeFillsTheScreenAndPortraitGivesThePageBack() {
        ActivityController<LessonDetailActivity> c = open(new Intent().putExtra("CourseId", "L103"));
        LessonDetailActivity a = c.get();
        View top = a.findViewById(R.id.top_layout);
        int portrait = top.getLayoutParams().height;
        // The qualifier change followed by configurationChange goes through the page's own
        // configuration handling. The video area grows and the tab bar and back button hide.
        RuntimeEnvironment.setQualifiers("+land");
        c.configurationChange();
        assertTrue(top.getLayoutParams().height > portrait);
        assertEquals(View.GONE, a.findViewById(R.id.viewpage_label_layout).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.back_img).getVisibility());
        RuntimeEnvironment.setQualifiers("+port");
        c.configurationChange();
        // Back in portrait, the top layout gets back its exact earlier height.
        assertEquals(portrait, top.getLayoutParams().height);
        assertEquals(View.VISIBLE, a.findViewById(R.id.viewpage_label_layout).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.back_img).getVisibility());
    }
}
