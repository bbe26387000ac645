/*
 * Runs the certificate detail page and the sign-up page against the stub server. Detail tests
 * check the loaded levels, the level picker dialog, and switching to the comment tab, both by
 * tapping and through the jump extra. An unknown id has to end in an error toast. Sign-up is
 * checked first through LoginActivity when logged out and then directly, and the form is checked
 * both when rejected and when it reaches the server. idle, click and open are static, and
 * DetailLessonTest imports them.
 */
package com.welrirel.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welrirel.R;
import com.welrirel.ServerTest;
import com.welrirel.utils.PageTarget;
import com.welrirel.utils.UserPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DetailCertTest extends ServerTest {

    static void idle() {
        // Runs only the main-looper tasks that are already due; delayed ones stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks past the real-time double-click guards. */
    static void click(View v) throws InterruptedException {
        // Waits 220 ms, just past the pages' 200 ms guard, which uses real time and not the looper
        // clock.
        Thread.sleep(220);
        v.performClick();
        idle();
    }

    static CertDetailActivity open(String certId, int tab) {
        // certId picks the certificate. CertDetailActivity_Jump picks the starting tab: 0 for the
        // detail tab, 1 for comments.
        Intent i = new Intent().putExtra("certId", certId).putExtra("CertDetailActivity_Jump", tab);
        return Robolectric.buildActivity(CertDetailActivity.class, i).setup().get();
    }

    @Test
    public void detailShowsLevelsPicksOneAndSwitchesTabs() throws Exception {
        CertDetailActivity a = open("C301", 0);
        TextView price = a.findViewById(R.id.price_txt);
        // The price label is empty until the detail reply arrives.
        waitFor(() -> price.getText().length() > 0);
        // Before anything is picked, the price row shows the first level.
        assertEquals("五级 ¥1280.00", price.getText().toString());
        assertEquals("适合零基础学员", ((TextView) a.findViewById(R.id.information)).getText().toString());
        String cond = ((TextView) a.findViewById(R.id.condition)).getText().toString();
        assertTrue(cond, cond.contains("年满16周岁") && cond.contains("初中及以上学历"));
        Spanned span = (Spanned) ((TextView) a.findViewById(R.id.condition)).getText();
        // The condition text holds one BulletSpan for each of its two conditions.
        assertEquals(2, span.getSpans(0, span.length(), BulletSpan.class).length);
        assertEquals(3, ((LinearLayout) a.findViewById(R.id.level_layout)).getChildCount());
        assertEquals(0, ((ViewPager) a.findViewById(R.id.pager)).getCurrentItem());

        // The price row opens the level list; a pick shows that level.
        click(a.findViewById(R.id.bao_ming_price));
        // The price row's click has just shown the level chooser, so it is the latest dialog.
        Dialog d = ShadowDialog.getLatestDialog();
        ListView levels = d.findViewById(R.id.price_choose);
        assertEquals(3, levels.getAdapter().getCount());
        // Position 2 is the third level. Its name and price replace the shown ones, "三级 ¥2280.00",
        // and level_low shows the name alone.
        levels.performItemClick(null, 2, 2);
        idle();
        assertEquals("三级 ¥2280.00", price.getText().toString());
        assertEquals("三级", ((TextView) a.findViewById(R.id.level_low)).getText().toString());

        // The comment tab loads this certificate's comments: one page, load-more closed.
        click(a.findViewById(R.id.comment_txt));
        assertEquals(1, ((ViewPager) a.findViewById(R.id.pager)).getCurrentItem());
        assertTrue(a.findViewById(R.id.comment_txt).isSelected());
        ListView comments = a.findViewById(R.id.comment_list);
        // Three comments fill less than a page, so the load-state footer is hidden. The
        // certificate id is sent under the courseId parameter.
        waitFor(() -> comments.getCount() == 3);
        assertEquals("C301", server.lastParams("app.comment").get("courseId"));
        assertEquals(View.GONE, comments.findViewById(R.id.loadstate_tv).getVisibility());
        click(a.findViewById(R.id.detail_txt));
        assertEquals(0, ((ViewPager) a.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void jumpOpensCommentTabAndBadIdsFail() {
        CertDetailActivity a = open("C303", 1);
        assertEquals(1, ((ViewPager) a.findViewById(R.id.pager)).getCurrentItem());
        View noData = a.findViewById(R.id.no_data_layout);
        // C303 has no comments, so the comment tab shows its no-data layout.
        waitFor(() -> noData.getVisibility() == View.VISIBLE);

        // Clearing the toasts stops one from an earlier step from satisfying the wait below.
        ShadowToast.reset();
        open("C999", 0);
        waitFor(() -> "证书不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void signUpGoesThroughLoginThenStraight() throws Exception {
        CertDetailActivity a = open("C302", 0);
        TextView price = a.findViewById(R.id.price_txt);
        waitFor(() -> price.getText().length() > 0);
        // With no stored user, the sign-up button goes to LoginActivity. Its Activity_Jump extra
        // names the page to open after login.
        click(a.findViewById(R.id.baoming_text));
        Intent toLogin = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        assertEquals(PageTarget.CertSignUpActivity.ordinal(), toLogin.getIntExtra("Activity_Jump", -1));

        // LoginActivity is built from the intent the detail page sent, so after login it knows to
        // open the sign-up page.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        click(login.findViewById(R.id.login_text));
        // A one-element array lets the lambda store the intent it pops, since
        // getNextStartedActivity removes it from the list.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(CertSignUpActivity.class.getName(), next[0].getComponent().getClassName());
        // The extras carry C302's name, level and price as text, so the sign-up page needs no
        // further request.
        assertEquals("心理咨询师证书", next[0].getStringExtra("CertName"));
        assertEquals("初级", next[0].getStringExtra("CertLevel"));
        assertEquals("1980.00", next[0].getStringExtra("CertPrice"));

        // Logged in now: straight to the sign-up page.
        click(a.findViewById(R.id.baoming_text));
        // The login above stored a user, so the same button now opens the sign-up page directly.
        assertEquals(CertSignUpActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signUpSendsTheFormAndClosesOnOk() throws Exception {
        // "139" plus a value from 10000000 to 99999998 gives an 11-digit mobile. Math.random() is
        // below 1, so the cast floors to at most 89999998.
        String mobile = "139" + (10000000 + (int) (Math.random() * 89999999));
        UserPreferences.getInstance().setUserId(server.addUser(mobile, "123456"));
        UserPreferences.getInstance().setUserMobile(mobile);
        // The page shows these three extras, with "¥" added in front of the price.
        Intent i = new Intent().putExtra("CertName", "营养师证书").putExtra("CertLevel", "四级")
                .putExtra("CertPrice", "980.00");
        CertSignUpActivity a = Robolectric.buildActivity(CertSignUpActivity.class, i).setup().get();
        assertEquals("营养师证书", ((TextView) a.findViewById(R.id.sign_up_cert)).getText().toString());
        assertEquals("四级", ((TextView) a.findViewById(R.id.sign_up_level)).getText().toString());
        assertEquals("¥980.00", ((TextView) a.findViewById(R.id.sign_up_price)).getText().toString());

        // The count before submitting lets the wait below spot the new enrolment.
        int before = server.enrolments().size();
        click(a.findViewById(R.id.sign_up_submit));
        assertEquals(a.getString(R.string.sign_up_name_empty), ShadowToast.getTextOfLatestToast());
        // An empty name is rejected before any request, so the server holds no enrolment for this
        // mobile.
        assertNull(findEnrol(mobile));

        ((EditText) a.findViewById(R.id.sign_up_name)).setText("王小明");
        ((EditText) a.findViewById(R.id.sign_up_email)).setText("w@example.com");
        a.findViewById(R.id.sign_up_female).performClick();
        click(a.findViewById(R.id.sign_up_submit));
        // Waits until the server has recorded the enrolment and the success dialog has been shown
        // with its message view.
        waitFor(() -> server.enrolments().size() > before && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.message_text) != null);
        // The enrolment is found by the stored mobile. Gender is stored as the female label text,
        // and the subject is the certificate name.
        Map<String, String> e = findEnrol(mobile);
        assertEquals("王小明", e.get("name"));
        assertEquals(a.getString(R.string.sign_up_female), e.get("gender"));
        assertEquals("w@example.com", e.get("email"));
        assertEquals("营养师证书", e.get("subject"));
        assertEquals("四级", e.get("level"));
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.sign_up_success),
                ((TextView) d.findViewById(R.id.message_text)).getText().toString());
        // Ok on the success dialog finishes the sign-up page.
        click(d.findViewById(R.id.message_ok));
        assertTrue(a.isFinishing());
    }

    /**
     * Returns the first of the server's enrolments with this mobile, or null when there is none.
     * The form test relies on the null.
     */
    static Map<String, String> findEnrol(String mobile) {
        for (Map<String, String> e : server.enrolments()) {
            if (mobile.equals(e.get("mobile"))) {
                return e;
            }
        }
        return null;
    }
}
