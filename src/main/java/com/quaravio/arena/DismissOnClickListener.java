/*
 * Each click on the attached view dismisses the stored Dialog and does nothing else.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;

final class DismissOnClickListener implements View.OnClickListener {
	final ViewGroupActivity activity;
	
	private final Dialog dialog;
	
	DismissOnClickListener(final ViewGroupActivity activity, final Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
