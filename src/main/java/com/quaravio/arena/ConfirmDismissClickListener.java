/*
 * On click, runs the static ViewGroupActivity.confirmLeave for the stored activity first, and only
 * then dismisses the dialog passed at construction.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;

final class ConfirmDismissClickListener implements View.OnClickListener {
	final ViewGroupActivity activity;
	
	private final Dialog dialog;
	
	ConfirmDismissClickListener(final ViewGroupActivity activity, final Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	public final void onClick(View v) {
		ViewGroupActivity.confirmLeave(activity);
		dialog.dismiss();
	}
}
