/*
 * Static helper with no state of its own; both steps happen in one call.
 */
package com.welrirel.download;

import android.content.Context;

/**
 * 下载安装包：加入下载队列，并记下downloadId，下载完成后ApkInstallReceiver据此安装
 */
public class DownloadUtils {

	public static void startDownload(Context context, String url, String title) {
		long downloadId = DownloadHelper.getInstance(context).enqueueDownload(url, title, "");
		// Putting under the same downloadId key overwrites any earlier id, so only the latest
		// download is remembered.
		DownloadPrefs.getInstance(context).putLong("downloadId", downloadId);
	}
}
