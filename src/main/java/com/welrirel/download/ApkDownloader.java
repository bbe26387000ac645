/*
 * Starts an APK download once the system download provider is confirmed enabled. If the provider
 * is disabled, a toast is shown and the provider's app-details settings screen opens, but only
 * when some activity can handle that intent. Otherwise a "downloading" toast is shown, the URL is
 * built from the version, and the request goes to DownloadUtils.startDownload with the app name as
 * its title.
 */
package com.welrirel.download;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import com.welrirel.R;

import java.util.List;

public class ApkDownloader {
	private Context context;

	public ApkDownloader(Context context) {
		this.context = context;
	}

	/**
	 * The version goes straight into the file name, so "1.2" requests WelriRel_1.2.apk.
	 */
	public void downloadApk(String version) {
		if (!isDownloadManagerEnabled()) {
			Toast.makeText(context, context.getResources().getString(R.string.download_is_not_available), Toast.LENGTH_SHORT).show();
			openDownloadSettings();
		} else {
			Toast.makeText(context, context.getResources().getString(R.string.downloading), Toast.LENGTH_SHORT).show();
			String apkUrl = "http://download.example/WelriRel_"+ version + ".apk";
			String title = context.getResources().getString(R.string.app_name);
			DownloadUtils.startDownload(context, apkUrl, title);
		}

	}

	private void openDownloadSettings() {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		intent.setData(Uri.parse("package:" + "com.android.providers.downloads"));
		// The intent is checked first because startActivity throws ActivityNotFoundException when
		// no activity matches it.
		if (isIntentResolvable(intent)) {
			context.startActivity(intent);
		}
	}

	private boolean isIntentResolvable(Intent intent) {
		PackageManager packageManager = context.getPackageManager();
		// MATCH_DEFAULT_ONLY limits the result to activities that accept the default category,
		// which is how startActivity resolves an implicit intent.
		List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		return activities.size() > 0;
	}

	// Treated as unavailable when the download provider cannot be queried
	private boolean isDownloadManagerEnabled() {
		boolean isEnabled = false;
		try {
			int state = context.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
			// Any state other than the two disabled values counts as enabled, including
			// COMPONENT_ENABLED_STATE_DEFAULT and COMPONENT_ENABLED_STATE_ENABLED.
			if (state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
					&& state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER) {
				isEnabled = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isEnabled;
	}

}
