/*
 * Routes clicks on the rank tabs to RankActivity.selectTab: tabExp gives 0, tabLuck 1, tabGuild 2,
 * and any other clicked view falls through to 3.
 */
package com.quaravio.arena;

import android.view.View;

final class RankTabClickListener implements View.OnClickListener {
	final RankActivity activity;
	
	RankTabClickListener(RankActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		if (v.equals(activity.tabExp))
			RankActivity.selectTab(activity, 0);
		else if (v.equals(activity.tabLuck))
			RankActivity.selectTab(activity, 1);
		else if (v.equals(activity.tabGuild))
			RankActivity.selectTab(activity, 2);
		else
			RankActivity.selectTab(activity, 3);
	}
}
