package com.quaravio.arena;

import android.content.Context;

import com.dallevel.data.AppInfo;

import java.util.Comparator;

/**
 * Orders the platform's apps of the launch screen's app strip by their list order.
 */
final class AppListComparator implements Comparator<AppInfo> {
	final Context context;

	AppListComparator(Context context) {
		this.context = context;
	}

	public int compare(AppInfo a, AppInfo b) {
		// Lower order sorts first, and equal orders compare as 0.
		return a.getOrder() - b.getOrder();
	}
}
