/*
 * On click, asks the activity to show its donate dialog through showDonateDialog, and sends no
 * request itself.
 */
package com.quaravio.arena;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
	final ViewGroupActivity activity;
	
	ReloadClickListener(final ViewGroupActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		activity.showDonateDialog();
	}
}
