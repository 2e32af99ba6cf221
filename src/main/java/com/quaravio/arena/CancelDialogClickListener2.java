/*
 * Dismisses the dialog it was built with when the attached view is clicked, and leaves activity
 * state unchanged.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;

final class CancelDialogClickListener2 implements View.OnClickListener {

	CancelDialogClickListener2(ViewGroupActivity a, Dialog d) {
		activity = a;
		dialog = d;
	}
	
	final ViewGroupActivity activity;
	private final Dialog dialog;
	
	public final void onClick(View arg0) {
		dialog.dismiss();
	}

}
