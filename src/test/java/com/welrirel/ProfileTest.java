/*
 * Drives the logged-in personal tab, the settings screen and the portrait flow through real
 * activities under Robolectric, with every network call going to the shared stub server set up by
 * ServerTest. Each test starts with logIn, which registers a fresh account on the server and
 * stores its id and mobile in UserPreferences, where the screens read them. The helpers click past
 * the pages' double-click guard and run the main looper, pop the next started activity, and wait
 * with waitFor for asynchronous replies and Picasso images. personalTab depends on logIn having
 * run first, because it waits for the tab to show the stored mobile.
 */
package com.welrirel;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrirel.activity.ChangePasswordActivity;
import com.welrirel.activity.CropActivity;
import com.welrirel.activity.FeedBackActivity;
import com.welrirel.activity.LessonDetailActivity;
import com.welrirel.activity.MainActivity;
import com.welrirel.activity.MessageActivity;
import com.welrirel.activity.SettingActivity;
import com.welrirel.fragment.HomePersonalFragment;
import com.welrirel.net.ApiConfig;
import com.welrirel.utils.CacheManager;
import com.welrirel.utils.UserPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Random;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Personal tab (logged in), settings and portrait, through their screens against the server stand-in. */
public class ProfileTest extends ServerTest {
    /**
     * Set by logIn; personalTab waits until the tab's name text equals it, so it must be set
     * before that helper runs.
     */
    private String mobile;
    /**
     * Id the stub server returned for the new account; the tests compare request parameters and
     * the server's portrait store against it.
     */
    private String userId;

    /** A new account, stored as LoginActivity stores a login: through the app's UserPreferences. */
    private void logIn() {
        // Builds an 11-digit number: "1390" followed by a value in 1000000..9999999. For example,
        // nextInt returning 234 gives "13901000234". The server lives for the whole run, so a
        // random number makes a repeat of an earlier account unlikely.
        mobile = "1390" + (1000000 + new Random().nextInt(9000000));
        userId = server.addUser(mobile, "123456");
        // Both values are stored where the app reads them, so every screen built afterwards treats
        // the test as logged in.
        UserPreferences.getInstance().setUserId(userId);
        UserPreferences.getInstance().setUserMobile(mobile);
    }

    /** Logs a viewed video for the user, as the lesson page does when a video plays. */
    private void viewed(String courseId, String videoId) throws IOException {
        // The parameters are built the way the app builds a request: ApiConfig.buildRequestParams
        // wraps them under the method name, and the result goes into the "message" form field
        // posted to api.htm.
        HashMap<String, String> p = new HashMap<>();
        p.put("courseId", courseId);
        p.put("userId", userId);
        p.put("videoId", videoId);
        // This is a synchronous call on the test thread, and its response body is closed unread.
        // The server has recorded the view before the test goes on, so the next app.user.index
        // reply already lists it.
        new OkHttpClient().newCall(new Request.Builder().url(ApiConfig.appUrl + "api.htm").post(new FormBody.Builder()
                .add("message", ApiConfig.buildRequestParams(p, "app.user.video.view.log.add")).build()).build())
                .execute().close();
    }

    /**
     * Clicks the view and then runs every main-looper task that is due. Any activity start or
     * dialog caused by the click is therefore visible to the next assertion. Delayed tasks still
     * need idleFor.
     */
    private static void click(View v) throws InterruptedException {
        Thread.sleep(210); // the pages drop clicks within 200 ms of the last one
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pops one intent from the application-level list of started activities, so checks must follow
     * the order of the clicks. If nothing was started, getNextStartedActivity returns null and the
     * call chain throws a NullPointerException.
     */
    private static String next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    private static void clickDialog(int id) throws InterruptedException {
        // Targets the most recently shown dialog, such as the message dialog's ok or cancel
        // buttons or the portrait chooser's rows.
        click(ShadowDialog.getLatestDialog().findViewById(id));
    }

    /** Picasso batches its replies on a delayed message: let the clock run until the picture shows. */
    private static int pictureWidth(ImageView image) {
        waitFor(() -> {
            // Each polling round moves the clock 250 ms, which is past Picasso's delay, so its
            // batched reply gets posted; waitFor gives up after 15 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return image.getDrawable() != null;
        });
        // The bitmap width tells which picture was loaded: 16 for the server's default and 512 for
        // an uploaded crop.
        return ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth();
    }

    /** Opens MainActivity, taps the personal tab and waits for app.user.index; returns the tab's view. */
    private View personalTab(MainActivity main) throws InterruptedException {
        // The click creates or shows the tab's fragment. The loop then looks for the
        // HomePersonalFragment among all fragments the manager holds.
        click(main.findViewById(R.id.personal_layout));
        View tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Keeps the view of the last HomePersonalFragment found. If there is none, tab stays
            // null and the next line throws.
            tab = f instanceof HomePersonalFragment ? f.getView() : tab;
        }
        TextView name = tab.findViewById(R.id.my_name_txt);
        // The name text is filled with the mobile from the app.user.index reply, so this wait ends
        // only after that reply has been applied.
        waitFor(() -> mobile.equals(name.getText().toString()));
        return tab;
    }

    @Test
    public void personalTabShowsTheUserAndOpensItsPages() throws Exception {
        logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = personalTab(main);
        // lastParams returns the parameters of the most recent call to that method, which shows
        // the app sent the stored user id.
        assertEquals(userId, server.lastParams("app.user.index").get("userId"));
        assertEquals("每天进步一点点", ((TextView) tab.findViewById(R.id.lesson_time_txt)).getText().toString());
        assertEquals(16, pictureWidth(tab.findViewById(R.id.portrait_img))); // the server's default picture
        assertEquals(4, ((AdapterView<?>) tab.findViewById(R.id.icon_grid)).getAdapter().getCount());
        AdapterView<?> videos = tab.findViewById(R.id.horizon_listview);
        // No video has been viewed yet, so the horizontal list stays hidden.
        assertEquals(View.GONE, videos.getVisibility());

        // shown again, it reloads and lists the video viewed meanwhile; a tap opens it
        viewed("L101", "V1012");
        // Switching to the home tab and back makes the personal tab load app.user.index again.
        click(main.findViewById(R.id.home_layout));
        click(main.findViewById(R.id.personal_layout));
        // The list becomes visible only once the reloaded reply has a non-empty viewed list.
        // waitFor keeps running the looper while OkHttp delivers that reply.
        waitFor(() -> videos.getVisibility() == View.VISIBLE);
        assertEquals(1, videos.getAdapter().getCount());
        // performItemClick sends the tap straight to the list's item listener. The resulting
        // intent is read from MainActivity's shadow, which records this start.
        videos.performItemClick(videos.getChildAt(0), 0, 0);
        Intent lesson = shadowOf(main).getNextStartedActivity();
        assertEquals(LessonDetailActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals("L101", lesson.getStringExtra("CourseId"));
        // The path is the server's base URL plus "video/", the video id and ".mp4", which is the
        // URL the lesson page plays.
        assertEquals(server.baseUrl() + "video/V1012.mp4", lesson.getStringExtra("VideoPath"));

        // Each of the following rows starts exactly one activity, and next() reads them in click
        // order.
        click(tab.findViewById(R.id.message_img));
        assertEquals(MessageActivity.class.getName(), next());
        click(tab.findViewById(R.id.feed_back));
        assertEquals(FeedBackActivity.class.getName(), next());
        click(tab.findViewById(R.id.about_us));
        // The about row's WebURL extra points at about.htm under ApiConfig.appUrl; its target
        // component is not checked here.
        assertEquals(ApiConfig.appUrl + "about.htm", shadowOf(main).getNextStartedActivity().getStringExtra("WebURL"));
        click(tab.findViewById(R.id.settings));
        assertEquals(SettingActivity.class.getName(), next());
    }

    @Test
    public void settingsCacheSwitchPasswordAndLogout() throws Exception {
        logIn();
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "c.bin");
        // 2048 zero bytes make the size label read "2.0KB" (2048 / 1024 = 2.0) when the screen
        // measures the cache during setup.
        Files.write(cached.toPath(), new byte[2048]);
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView size = s.findViewById(R.id.cache_size_txt);
        assertEquals("2.0KB", size.getText().toString());
        click(s.findViewById(R.id.clean_layout));
        // Confirms the clearing dialog, after which the label is measured again and the file is
        // gone.
        clickDialog(R.id.message_ok);
        assertEquals("0B", size.getText().toString());
        assertFalse(cached.exists());
        // external storage mounted but without a cache dir: the app's own cache is still cleared
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Writes a fresh 16-byte file to the path held by cached, so the assertion below shows
        // that this second call deleted it.
        Files.write(new File(s.getCacheDir(), "c.bin").toPath(), new byte[16]);
        // The wrapper forwards every call to the activity except getExternalCacheDir, which
        // returns null. clearCache has to cope with that null and still delete the internal file.
        CacheManager.clearCache(new ContextWrapper(s) {
            @Override
            public File getExternalCacheDir() {
                return null;
            }
        });
        assertFalse(cached.exists());

        // Toggling the switch keeps its state beyond this activity: a second SettingActivity,
        // built fresh, reads it back as checked.
        click(s.findViewById(R.id.switch_button));
        assertTrue(((android.widget.Checkable) Robolectric.buildActivity(SettingActivity.class).setup().get()
                .findViewById(R.id.switch_button)).isChecked());

        click(s.findViewById(R.id.password_layout));
        assertEquals(ChangePasswordActivity.class.getName(), next());

        click(s.findViewById(R.id.login_out_layout));
        // Cancelling the logout dialog leaves the stored user id untouched.
        clickDialog(R.id.message_cancel);
        assertEquals(userId, UserPreferences.getInstance().getUserId());
        click(s.findViewById(R.id.login_out_layout));
        // Confirming clears the id and mobile to empty strings, starts MainActivity with
        // MainActivity_Jump set to 0, and finishes the settings screen.
        clickDialog(R.id.message_ok);
        assertEquals("", UserPreferences.getInstance().getUserId());
        assertEquals("", UserPreferences.getInstance().getUserMobile());
        Intent home = shadowOf(s).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(0, home.getIntExtra("MainActivity_Jump", -1));
        assertTrue(s.isFinishing());
    }

    @Test
    public void portraitIsCroppedUploadedAndShown() throws Exception {
        logIn();
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // the row offers camera or album; the album's pick goes to the crop screen
        click(s.findViewById(R.id.portrait_layout));
        clickDialog(R.id.choose_album);
        // Only the action of the album request is checked. Its request code is reused below when
        // the result is delivered.
        Intent pick = shadowOf(s).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // receiveResult passes the result to the activity under the pick intent's request code, as
        // if the gallery had returned this content Uri. The app then starts the crop screen with
        // that Uri as its data.
        shadowOf(s).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, shadowOf(s).getNextStartedActivityForResult().intent.getData());

        // the camera writes the photo where it is asked to; that file is cropped square, at most 512
        click(s.findViewById(R.id.portrait_layout));
        clickDialog(R.id.take_photo);
        Intent shot = shadowOf(s).getNextStartedActivityForResult().intent;
        // EXTRA_OUTPUT is a file Uri. The test writes the photo to its path itself.
        File photo = new File(((Uri) shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The parent folder may not exist yet in the Robolectric file system, and FileOutputStream
        // needs it.
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // At 900 x 600, both sides are larger than 512, so the 512 x 512 result below shows
            // the size cap was applied.
            Bitmap.createBitmap(900, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The camera reply carries no data intent, so the app has to use the output path it chose.
        shadowOf(s).receiveResult(shot, Activity.RESULT_OK, null);
        IntentForResult crop = shadowOf(s).getNextStartedActivityForResult();
        // The crop screen is started for a result with request code 69, and the crop result is
        // later delivered back under that code.
        assertEquals(69, crop.requestCode);
        assertEquals(CropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(photo.getPath(), crop.intent.getData().getPath());
        // The CropActivity is built from the very intent the settings screen started.
        CropActivity c = Robolectric.buildActivity(CropActivity.class, crop.intent).setup().get();
        // The confirm button writes the cropped file and sets RESULT_OK with the output Uri extra
        // read below.
        click(c.findViewById(R.id.rightCLick));
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        Intent result = shadowOf(c).getResultIntent();
        File cropped = new File(((Uri) result.getParcelableExtra("com.kevin.crop.OutputUri")).getPath());
        Bitmap square = BitmapFactory.decodeFile(cropped.getPath());
        assertEquals(512, square.getWidth());
        assertEquals(512, square.getHeight());

        // Passing crop.intent makes the shadow deliver the result under the crop request code. The
        // app then uploads the cropped file without blocking the main thread, hence the wait that
        // follows.
        shadowOf(s).receiveResult(crop.intent, Activity.RESULT_OK, result);
        waitFor(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server stored exactly the bytes of the cropped file under this user's id.
        assertArrayEquals(Files.readAllBytes(cropped.toPath()), server.portraits().get(userId));
        assertEquals(userId, server.lastParams("uploadPortrait").get("userId"));
        // 32 characters is the hex length of a 128-bit MD5 digest (128 / 4 bits per hex digit).
        assertEquals(32, server.lastParams("uploadPortrait").get("checkCode").length()); // the server checks the MD5
        assertTrue(UserPreferences.getInstance().getPortrait().startsWith(server.baseUrl() + "portrait/"));
        // A fresh MainActivity's personal tab loads the saved portrait URL. Its width of 512 shows
        // the upload replaced the 16-pixel default.
        View tab = personalTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals(512, pictureWidth(tab.findViewById(R.id.portrait_img)));

        // a crop error comes back with result code 96 and shows its message
        shadowOf(s).receiveResult(crop.intent, 96, new Intent().putExtra("com.kevin.crop.Error", new IOException("bad")));
        // The toast text is the message of the exception passed in the error extra, here "bad".
        assertEquals("bad", ShadowToast.getTextOfLatestToast());
    }
}
