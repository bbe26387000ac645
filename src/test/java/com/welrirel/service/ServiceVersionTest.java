/*
 * Drives the app's version check under Robolectric against the test server and reads the outcome
 * from the update dialog, the latest toast and the shadow DownloadManager. Each test first sets
 * the newest android version on the server and then builds MainActivity. One test gets the check
 * at start. The other opens the personal tab and triggers the check by clicking its version row,
 * first with nothing newer and then with a forced update while the download provider is disabled.
 * The server's version entry is shared state, so it is put back after every test.
 */
package com.welrirel.service;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.welrirel.R;
import com.welrirel.ServerTest;
import com.welrirel.activity.MainActivity;
import com.welrirel.download.DownloadPrefs;
import com.welrirel.fragment.HomePersonalFragment;
import com.welrirel.utils.UserPreferences;
import com.welrirel.view.LoadingDialog;
import com.welrirel.view.LoadingHelper;
import com.welrirel.view.MessageDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Version check at MainActivity's start and from the personal tab's version row. */
public class ServiceVersionTest extends ServerTest {
    /**
     * The Robolectric application whose package manager and download service the helpers below
     * shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Sets android back to 1.0, which the comment in the second test calls the installed version,
     * so the next test starts with no update on offer.
     */
    @After
    public void restoreVersion() {
        server.setVersion("android", "1.0", "首个正式版本", false);
    }

    /** Installs the download provider, enabled or switched off. */
    private void downloads(boolean enabled) {
        // A package record for the download provider has to be installed first, so that
        // setApplicationEnabledSetting has a package to switch on or off.
        PackageInfo pi = new PackageInfo();
        pi.packageName = "com.android.providers.downloads";
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pi.packageName;
        shadowOf(app.getPackageManager()).installPackage(pi);
        app.getPackageManager().setApplicationEnabledSetting(pi.packageName, enabled
                ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
    }

    private static MessageDialog updateDialog() {
        // The dialog appears only after the version reply comes back, so it is polled with waitFor
        // instead of being read at once.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog && ShadowDialog.getLatestDialog().isShowing());
        return (MessageDialog) ShadowDialog.getLatestDialog();
    }

    private ShadowDownloadManager downloadManager() {
        return shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    @Test
    public void newerVersionAtStartOffersUpdateAndOkQueuesApk() {
        server.setVersion("android", "2.0", "修复了若干问题", false);
        downloads(true);
        Robolectric.buildActivity(MainActivity.class).setup();
        MessageDialog dialog = updateDialog();
        assertEquals("修复了若干问题", ((TextView) dialog.findViewById(R.id.message_text)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.message_cancel).getVisibility());

        // OK should close the dialog, show the downloading toast and queue exactly one request,
        // whose id the app stores in DownloadPrefs under downloadId.
        dialog.findViewById(R.id.message_ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(app.getString(R.string.downloading), ShadowToast.getTextOfLatestToast());
        assertEquals(1, downloadManager().getRequestCount());
        long id = DownloadPrefs.getInstance(app).getLong("downloadId", -1L);
        // The _2.0.apk ending ties the queued file to the 2.0 offered above.
        assertTrue(shadowOf(downloadManager().getRequest(id)).getUri().toString().endsWith("_2.0.apk"));
    }

    @Test
    public void personalRowSaysUpToDateThenForcedUpdateWithDownloadsOff() throws Exception {
        // Logs in as the server's seeded account before MainActivity starts.
        UserPreferences.getInstance().setUserId(server.userId("13800000000"));
        UserPreferences.getInstance().setUserMobile("13800000000");
        // The extra MainActivity_Jump set to 2 opens the activity with the version_update row on
        // screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("MainActivity_Jump", 2)).setup().get();
        View row = main.findViewById(R.id.version_update);

        row.performClick();
        String upToDate = app.getString(R.string.is_new_version);
        waitFor(() -> upToDate.equals(ShadowToast.getTextOfLatestToast()));
        // 1.0.0 is the installed 1.0: still up to date
        server.setVersion("android", "1.0.0", "同一版本", false);
        // Clears the first toast, so the wait below can be met only by a toast that the second
        // click raises.
        ShadowToast.reset();
        Thread.sleep(250);
        row.performClick();
        waitFor(() -> upToDate.equals(ShadowToast.getTextOfLatestToast()));
        // an update that comes without its text is taken as none, and the loading dialog closes
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomePersonalFragment) {
                // Shows a loading dialog first, so that the asserts below can see showUpdate close
                // it.
                LoadingHelper.show(main);
                ((HomePersonalFragment) f).showUpdate(null, "2.0", false);
            }
        }
        // The latest dialog is still the LoadingDialog, now hidden, so no update dialog was
        // opened.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // With must set to true, the dialog must hide its cancel button, which the GONE check
        // below confirms.
        server.setVersion("android", "3.0", "必须更新", true);
        // With the provider disabled, OK must give the download_is_not_available toast and queue
        // no request.
        downloads(false);
        Thread.sleep(250);
        row.performClick();
        MessageDialog dialog = updateDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.message_cancel).getVisibility());
        dialog.findViewById(R.id.message_ok).performClick();
        assertEquals(app.getString(R.string.download_is_not_available), ShadowToast.getTextOfLatestToast());
        assertEquals(0, downloadManager().getRequestCount());
    }
}
