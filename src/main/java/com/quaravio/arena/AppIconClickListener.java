package com.quaravio.arena;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dallevel.data.AppInfo;

/**
 * Opens another app of the platform from the launch screen's app strip: the app itself when it
 * is installed, else its market page (the strip shows on the "market" channel only).
 */
final class AppIconClickListener implements View.OnClickListener {
	private final Context context;
	private final AppInfo info;

	AppIconClickListener(Context context, AppInfo info) {
		this.context = context;
		this.info = info;
	}

	public void onClick(View v) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(info.getAppId());
		// null means the package is not installed or has no launcher activity; then the market
		// page opens.
		if (intent == null) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + info.getAppId()));
		}
		// Throws ActivityNotFoundException when no app handles the intent, for example market:
		// links.
		context.startActivity(intent);
	}
}
