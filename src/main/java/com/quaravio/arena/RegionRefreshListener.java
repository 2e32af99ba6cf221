/*
 * Click listener that opens the rate dialog through RegionActivity.showRateDialog for its stored
 * activity.
 */
package com.quaravio.arena;

import android.view.View;

final class RegionRefreshListener implements View.OnClickListener {

	final RegionActivity activity;
	
	RegionRefreshListener(RegionActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		RegionActivity.showRateDialog(activity);
	}	
}
