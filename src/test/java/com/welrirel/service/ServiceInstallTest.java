/*
 * Tests the reaction to a finished update download. downloaded() gives the app its own signer,
 * starts the download through ApkDownloader, reads the id kept under downloadId, marks that
 * request successful, writes an empty file at its destination and registers archive info for that
 * path with the given package and signer. complete() broadcasts ACTION_DOWNLOAD_COMPLETE for an
 * id, runs the main looper and returns the activity started, or null. The installer should open
 * only when the id, the package and the signer all match.
 */
package com.welrirel.service;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.welrirel.ServerTest;
import com.welrirel.download.ApkDownloader;
import com.welrirel.download.DownloadPrefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** ApkInstallReceiver: a finished download of the kept id opens the installer for a same-signed APK only. */
public class ServiceInstallTest extends ServerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Signature ours = new Signature("0a0b0c");

    /** Downloads the update as the app does, completes it with an archive of that package and signer. */
    private File downloaded(String pkg, Signature signer) throws Exception {
        // The app's own signatures become ours, so an archive signed by ours matches it and one
        // signed by anything else does not.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{ours};
        // A package under the downloads provider's name is made present before the download is
        // asked for.
        PackageInfo dl = new PackageInfo();
        dl.packageName = "com.android.providers.downloads";
        shadowOf(app.getPackageManager()).installPackage(dl);
        new ApkDownloader(app).downloadApk("2.0");
        // The downloader keeps its request id under downloadId; -1 comes back if nothing was kept.
        long id = DownloadPrefs.getInstance(app).getLong("downloadId", -1L);
        ShadowDownloadManager.ShadowRequest request =
                shadowOf(shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(id));
        // The receiver sees this request as finished successfully.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        File apk = new File(request.getDestination().getPath());
        // The destination's folders are created first, so the empty file can be written there.
        apk.getParentFile().mkdirs();
        new FileOutputStream(apk).close();
        PackageInfo archive = new PackageInfo();
        archive.packageName = pkg;
        archive.signatures = new Signature[]{signer};
        ((ShadowPackageManager) shadowOf(app.getPackageManager())).setPackageArchiveInfo(apk.getAbsolutePath(), archive);
        return apk;
    }

    private Intent complete(long id) {
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // Idling runs the receiver; getNextStartedActivity then gives null when nothing was
        // started.
        shadowOf(getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private long keptId() {
        return DownloadPrefs.getInstance(app).getLong("downloadId", -1L);
    }

    @Test
    public void finishedDownloadOfKeptIdOpensInstaller() throws Exception {
        File apk = downloaded(app.getPackageName(), ours);
        Intent install = complete(keptId());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
        // Masked, so other flags may be set besides NEW_TASK.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void otherIdOtherSignerOrOtherPackageDoNothing() throws Exception {
        downloaded(app.getPackageName(), ours);
        // An id that is not the kept one, off by 100.
        assertNull(complete(keptId() + 100));
        // Same package, but the signer differs from ours.
        downloaded(app.getPackageName(), new Signature("0d0e0f"));
        assertNull(complete(keptId()));
        // Ours signs it, but the package name is not the app's.
        downloaded("com.other.app", ours);
        assertNull(complete(keptId()));
    }
}
