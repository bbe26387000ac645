/*
 * Reacts to DownloadManager completion broadcasts. It installs the finished APK only when the
 * broadcast's download id matches the id saved in DownloadPrefs under "downloadId", and only when
 * the archive carries this app's package name and the same signature set. The file is found by
 * querying DownloadManager for a successful row with that id and reading its local URI. The file
 * is then opened with an ACTION_VIEW intent for the package-archive MIME type. Each failure is
 * logged and ends the flow, with no message to the user.
 */
package com.welrirel.download;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class ApkInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            // Both this extra and the stored id default to -1. A broadcast with no id therefore
            // matches when no id was ever saved. getDownloadedFile returns null for -1, so no
            // install can follow.
            long downloadApkId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (downloadApkId == DownloadPrefs.getInstance(context).getLong("downloadId", -1L)) {
                installApk(context, downloadApkId);
            }
        }
    }

    @SuppressLint("NewApi")
    private static void installApk(Context context, long downloadApkId) {
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // This is null when the download did not succeed or the id is unknown. Only a non-null URI
        // moves on to the file lookup.
        Uri downloadFileUri = downloadManager.getUriForDownloadedFile(downloadApkId);
        if (downloadFileUri != null) {
            Log.d(DownloadManager.class.getSimpleName(), downloadFileUri.toString());
            // The file comes from a separate query limited to successful downloads. The URI above
            // only decides whether to continue and is otherwise just logged.
            File apkFile = getDownloadedFile(context, downloadApkId);
            // A missing file, a different package name, or any signature mismatch stops the
            // install here. The log line is the only trace.
            if (!isSignedByThisApp(context, apkFile)) {
                Log.e(DownloadManager.class.getSimpleName(), "安装包签名不一致");
                return;
            }
            installIntent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            // FLAG_ACTIVITY_NEW_TASK is required because a receiver's Context is not an Activity,
            // and startActivity from such a context throws without it.
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(installIntent);
        } else {
            Log.e(DownloadManager.class.getSimpleName(), "下载失败");
        }
    }

    /**
     * Checks in order that the file exists, that it parses as a package whose name equals this
     * app's package name, and that its signature set equals the installed app's. Any failed check,
     * or an installed app with no signatures, gives false.
     */
    private static boolean isSignedByThisApp(Context context, File apkFile) {
        if (apkFile == null || !apkFile.exists()) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // The signatures are compared as HashSets, which ignores order and duplicates. An
            // archive signed with A and B therefore matches an installed app signed with B and A.
            return installed.signatures != null && installed.signatures.length > 0
                    && new HashSet<Signature>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static File getDownloadedFile(Context context, long downloadedId) {
        File targetFile = null;
        if (downloadedId != -1) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadedId);
            // With this status filter, a download that is still running or has failed yields no
            // row, and the method returns null.
            query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
            Cursor cur = ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).query(query);
            if (cur != null) {
                if (cur.moveToFirst()) {
                    String uriString = cur.getString(cur.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    if (!TextUtils.isEmpty(uriString)) {
                        targetFile = new File(Uri.parse(uriString).getPath());
                    }
                }
                // The cursor is closed whether or not a row was found, because close sits outside
                // the moveToFirst branch.
                cur.close();
            }
        }
        return targetFile;
    }
}
