/*
 * OK button of the percentage dialog: it sends the chosen percentage as a scale fraction only if
 * the value changed, then closes the dialog.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;

final class PercentConfirmListener implements View.OnClickListener {
	
	final RegionActivity activity;
	
	private final int[] values;
	private final Dialog dialog;
	
	PercentConfirmListener(RegionActivity activity2, int[] values, Dialog dialog) {
		this.activity = activity2;
		this.values = values;
		this.dialog = dialog;
	}

	// values[0] is the chosen percentage, values[1] the one the dialog started with.
	public final void onClick(View v) {
		if (values[0] != values[1]) {
			activity.showBlockingLoading(activity.getString(R.string.txt_msg_loading));
			// The percentage is divided by 100, so 15 becomes 0.15; a blocking loading message is
			// shown before the request is sent.
			activity.gameManager.sendScale(values[0] / 100f);
			RegionActivity.markRuleChanged(activity);
		}
		
		dialog.dismiss();	
	}
}
