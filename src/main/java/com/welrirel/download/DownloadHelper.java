/*
 * Wraps the system DownloadManager in one lazily created instance. It queues APK downloads to a
 * fixed file name in the app's external Downloads directory, and it looks up a download's URI or
 * status by the id that enqueueDownload returns. The Context given to the first getInstance call
 * sets the manager and the application context for every later call.
 */
package com.welrirel.download;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

@SuppressWarnings("ResourceType")
public class DownloadHelper {

	private static DownloadHelper instance;
	private DownloadManager downloadManager;
	private Context appContext;

	private DownloadHelper(Context context) {
		downloadManager = (DownloadManager) context.getSystemService(
				Context.DOWNLOAD_SERVICE);
		// Only the application context is kept, so the static instance does not keep the Context
		// passed in alive.
		appContext = context.getApplicationContext();
	}

	public static DownloadHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadHelper(context);
		}
		return instance;
	}

	/**
	 * 加入下载队列，返回downloadId
	 */
	@SuppressLint("NewApi")
	public long enqueueDownload(String url, String title, String desc) {
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		// Only Wi-Fi is allowed, so on a mobile connection the request stays queued until Wi-Fi is
		// available.
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		// Every request asks for the same file name, update.apk, under the app-specific external
		// Downloads directory.
		request.setDestinationInExternalFilesDir(appContext,
				Environment.DIRECTORY_DOWNLOADS, "update.apk");
		request.setTitle(title);
		request.setDescription(desc);
		request.setMimeType("application/vnd.android.package-archive");
		// DownloadManager assigns the returned id, and getDownloadedUri and getDownloadStatus take
		// it as their key.
		return downloadManager.enqueue(request);
	}

	/**
	 * 由downloadId，返回下载后的URI
	 */
	@SuppressLint("NewApi")
	public Uri getDownloadedUri(long downloadId) {
		return downloadManager.getUriForDownloadedFile(downloadId);
	}

	public DownloadManager getDownloadManager() {
		return downloadManager;
	}

	/**
	 * Returns one of DownloadManager's STATUS_ constants. It returns -1 when the query gives no
	 * cursor or no row for the id. The finally block closes the cursor even on the early return.
	 */
	public int getDownloadStatus(long downloadId) {
		DownloadManager.Query query = new DownloadManager.Query().setFilterById(
				downloadId);

		Cursor cur = downloadManager.query(query);

		if (cur != null) {
			try {
				if (cur.moveToFirst()) {
					return cur.getInt(cur.getColumnIndexOrThrow(
							DownloadManager.COLUMN_STATUS));
				}
			} finally {
				cur.close();
			}
		}

		return -1;
	}
}
