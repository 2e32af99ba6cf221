/*
 * Dismisses its dialog and then sets the activity's countdownViews to null, so the activity no
 * longer holds those views.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;

final class ClearPendingDialogClickListener implements View.OnClickListener {
	
	ClearPendingDialogClickListener(ViewGroupActivity a, Dialog d) {
		activity = a;
		dialog = d;
	}
	
	final ViewGroupActivity activity;
	private final Dialog dialog;
	
	public final void onClick(View arg0) {
		dialog.dismiss();
		activity.countdownViews = null;
	}

}
