/*
 * Dismisses the dialog given at construction when its button is clicked, and changes nothing else.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;

final class DismissConfirmClickListener implements View.OnClickListener {

	DismissConfirmClickListener(ViewGroupActivity a, Dialog d) {
		activity = a;
		dialog = d;
	}
	
	final ViewGroupActivity activity;
	private final Dialog dialog;
	
	public final void onClick(View arg0) {
		dialog.dismiss();
	}

}
