/*
 * Drives the login, register, change-password and feedback screens in Robolectric against the
 * server from ServerTest. It checks both the input checks that fail before any request and the
 * results of real requests. Forms are filled with type and submitted with click, which idles the
 * main looper, so a toast read right after click comes from that submit alone. Server replies are
 * awaited with toast or dialog. pref reads stored user data straight from UserPreferences. fresh
 * gives a test a new mobile number, so users added to the server by one test do not collide with
 * another's.
 */
package com.welrirel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.welrirel.activity.ChangePasswordActivity;
import com.welrirel.activity.CertSignUpActivity;
import com.welrirel.activity.FeedBackActivity;
import com.welrirel.activity.LoginActivity;
import com.welrirel.activity.RegisterActivity;
import com.welrirel.utils.PageTarget;
import com.welrirel.utils.UserPreferences;
import com.welrirel.view.MessageDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login, register, change password and feedback, through their screens against the stand-in. */
public class AccountFormsTest extends ServerTest {

    private static String fresh() {
        // Builds 139 followed by an 8-digit zero-padded random number, 11 characters in all; e.g.
        // nextInt returning 4521 gives 13900004521.
        return "139" + String.format("%08d", new Random().nextInt(100000000));
    }

    private static String s(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static String pref(String key) throws Exception {
        // Reflection reads the private prefs field of the UserPreferences singleton, returning the
        // stored string or null when the key was never written.
        Field f = UserPreferences.class.getDeclaredField("prefs");
        f.setAccessible(true);
        return ((SharedPreferences) f.get(UserPreferences.getInstance())).getString(key, null);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks past the screens' 200 ms double-click guard, with the toasts cleared first. */
    private static void click(Activity a, int id) throws InterruptedException {
        Thread.sleep(210);
        ShadowToast.reset();
        a.findViewById(id).performClick();
        // Idling runs the work the click posted on the main looper, so synchronous toasts are in
        // place when click returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a toast with that text: the check's own, or the server's message. */
    private static void toast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static MessageDialog dialog() {
        // Waits until the newest dialog is a MessageDialog, then returns it so its text can be
        // read and its OK button pressed.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
        return (MessageDialog) ShadowDialog.getLatestDialog();
    }

    private static LoginActivity login(Intent intent, String mobile, String password) throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        type(a, R.id.phone, mobile);
        type(a, R.id.password, password);
        click(a, R.id.login_text);
        return a;
    }

    @Test
    public void loginStoresUserResumesPushAndCloses() throws Exception {
        String mobile = fresh();
        // The user is created on the server with a known password, and the id it returns is what
        // the login must store.
        String id = server.addUser(mobile, "secret1");
        // A stale portrait and a stopped push flag are set first, so the asserts show that login
        // replaced the portrait with an empty string and resumed push.
        UserPreferences.getInstance().setPortrait("stale");
        JPushInterface.pushRunning = false;
        LoginActivity a = login(null, mobile, "secret1");
        waitFor(a::isFinishing);
        assertEquals(id, pref("userId"));
        assertEquals(mobile, pref("userMobile"));
        // The invitation code is WL plus the id without its first character; e.g. an id of U1001
        // would give WL1001.
        assertEquals("WL" + id.substring(1), pref("invitationCode"));
        assertEquals("", pref("portrait"));
        assertTrue(JPushInterface.pushRunning);
        // Without an Activity_Jump extra, login only closes and starts no other page.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void loginChecksInputAndShowsServerMessage() throws Exception {
        // Empty fields are refused before any request, phone first, then password, and each
        // check's toast is read right after its click.
        LoginActivity a = login(null, "", "");
        assertEquals(s(R.string.login_go_phone_err), ShadowToast.getTextOfLatestToast());
        type(a, R.id.phone, "13800000000");
        click(a, R.id.login_text);
        assertEquals(s(R.string.login_go_password_err), ShadowToast.getTextOfLatestToast());
        type(a, R.id.password, "wrong99");
        click(a, R.id.login_text);
        toast("密码错误");
        assertFalse(a.isFinishing());
        // After the server refuses the password, the screen stays open and no user id is stored.
        assertEquals("", UserPreferences.getInstance().getUserId());
    }

    @Test
    public void loginWithJumpOpensTargetWithSameExtras() throws Exception {
        // Activity_Jump carries a PageTarget ordinal. After login the screen opens that target and
        // passes on the other extras, here CertPrice.
        Intent in = new Intent().putExtra("Activity_Jump", PageTarget.CertSignUpActivity.ordinal())
                .putExtra("CertPrice", "¥980");
        LoginActivity a = login(in, "13800000000", "123456");
        waitFor(a::isFinishing);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CertSignUpActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("¥980", next.getStringExtra("CertPrice"));
    }

    @Test
    public void registerFromLoginCountsDownStoresUserAndComesBackLoggedIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.go_register);
        // Register is started for a result, so the login screen can react when registration ends.
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class, started.intent).setup().get();
        String mobile = fresh();
        type(r, R.id.phone, mobile);
        click(r, R.id.button_refreashcode);
        TextView button = r.findViewById(R.id.button_refreashcode);
        waitFor(() -> !button.isEnabled());
        // After 57 s on the looper clock the countdown still shows 1 to 3 seconds, and 4 s more
        // ends it. That bounds it to 58 to 61 s, after which the label returns to the get-code
        // text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(57));
        assertFalse(button.isEnabled());
        assertTrue(button.getText().toString().matches("[1-3]秒后重新获取"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(button.isEnabled());
        assertEquals(s(R.string.register_get_verification_code), button.getText().toString());

        // The server keeps the last SMS code it issued per mobile, so the test types the code that
        // was really sent.
        type(r, R.id.editText_code, server.lastSmsCode(mobile));
        type(r, R.id.password, "abc123");
        click(r, R.id.register_text);
        waitFor(r::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(r).getResultCode());
        assertEquals(server.userId(mobile), pref("userId"));
        assertEquals(mobile, pref("userMobile"));
        // Handing RESULT_OK back to the login screen makes it finish, as a user returning logged
        // in would.
        shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
    }

    @Test
    public void registerCodeRequestAndFieldChecks() throws Exception {
        RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(r, R.id.button_refreashcode);
        assertEquals(s(R.string.login_go_phone_err), ShadowToast.getTextOfLatestToast());
        // A 10-digit number fails the format check with its own message, unlike the empty field.
        type(r, R.id.phone, "1380000000");
        click(r, R.id.button_refreashcode);
        assertEquals(s(R.string.register_phone_number_err), ShadowToast.getTextOfLatestToast());
        type(r, R.id.phone, "13800000000");
        click(r, R.id.button_refreashcode);
        // An already registered number is refused by the server, and no SMS code is recorded for
        // it.
        toast(s(R.string.already_register));
        assertEquals(null, server.lastSmsCode("13800000000"));

        // Registering reports the first missing field, in the screen's order.
        type(r, R.id.phone, "");
        click(r, R.id.register_text);
        assertEquals(s(R.string.login_go_phone_err), ShadowToast.getTextOfLatestToast());
        String mobile = fresh();
        type(r, R.id.phone, mobile);
        click(r, R.id.register_text);
        assertEquals(s(R.string.register_verification_code_err), ShadowToast.getTextOfLatestToast());
        type(r, R.id.editText_code, "000000");
        click(r, R.id.register_text);
        assertEquals(s(R.string.login_go_password_err), ShadowToast.getTextOfLatestToast());
        type(r, R.id.password, "abc12");
        click(r, R.id.register_text);
        assertEquals(s(R.string.password_length), ShadowToast.getTextOfLatestToast());
        type(r, R.id.password, "abc123");
        click(r, R.id.register_text);
        // Every local check now passes, so this refusal comes from the server for a code it never
        // issued, and no user is created.
        toast("验证码错误");
        assertEquals(null, server.userId(mobile));
        assertFalse(r.isFinishing());
    }

    @Test
    public void changePasswordThenOnlyNewPasswordLogsIn() throws Exception {
        String mobile = fresh();
        server.addUser(mobile, "first1");
        // The mobile is placed in UserPreferences before the screen is built, the state a
        // logged-in user has.
        UserPreferences.getInstance().setUserMobile(mobile);
        ChangePasswordActivity c = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        type(c, R.id.old_password, "first1");
        type(c, R.id.new_password, "second2");
        click(c, R.id.change_password_submit);
        MessageDialog d = dialog();
        assertEquals(s(R.string.change_password_success),
                ((TextView) d.findViewById(R.id.message_text)).getText().toString());
        d.findViewById(R.id.message_ok).performClick();
        assertTrue(c.isFinishing());

        // Logging in afterwards shows that the change reached the server: the old password is
        // refused, while the new one logs in and closes the screen.
        login(null, mobile, "first1");
        toast("密码错误");
        LoginActivity a = login(null, mobile, "second2");
        waitFor(a::isFinishing);
    }

    @Test
    public void changePasswordChecksInputAndOldPassword() throws Exception {
        String mobile = fresh();
        server.addUser(mobile, "first1");
        UserPreferences.getInstance().setUserMobile(mobile);
        ChangePasswordActivity c = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // Checks run in order: empty old password, empty new password, then new-password length.
        // Only after all three pass does the server compare the old password.
        click(c, R.id.change_password_submit);
        assertEquals(s(R.string.change_password_old_empty), ShadowToast.getTextOfLatestToast());
        type(c, R.id.old_password, "wrong1");
        click(c, R.id.change_password_submit);
        assertEquals(s(R.string.change_password_new_empty), ShadowToast.getTextOfLatestToast());
        // short has 5 characters and fails the length check, while second2 with 7 passes. Register
        // likewise refuses abc12 and accepts abc123.
        type(c, R.id.new_password, "short");
        click(c, R.id.change_password_submit);
        assertEquals(s(R.string.password_length), ShadowToast.getTextOfLatestToast());
        type(c, R.id.new_password, "second2");
        click(c, R.id.change_password_submit);
        toast("原密码错误");
        assertFalse(c.isFinishing());
    }

    @Test
    public void feedbackIsRecordedWithUserAndOkCloses() throws Exception {
        UserPreferences.getInstance().setUserId("U1001");
        FeedBackActivity f = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // Content of only spaces counts as empty.
        type(f, R.id.feedback_content, "  ");
        click(f, R.id.feedback_submit);
        assertEquals(s(R.string.feedback_content_empty), ShadowToast.getTextOfLatestToast());
        String text = "视频加载慢 " + fresh();
        type(f, R.id.feedback_content, text);
        click(f, R.id.feedback_submit);
        Dialog d = dialog();
        // The server records feedback in arrival order, so the last entry is this submission,
        // carrying the stored user id and the exact text.
        Map<String, String> last = server.feedback().get(server.feedback().size() - 1);
        assertEquals("U1001", last.get("userId"));
        assertEquals(text, last.get("content"));
        d.findViewById(R.id.message_ok).performClick();
        assertTrue(f.isFinishing());
    }
}
