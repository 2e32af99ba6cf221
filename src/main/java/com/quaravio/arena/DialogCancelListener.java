/*
 * Click listener that closes the Dialog given at construction whenever its view is clicked, and
 * does nothing else.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;

final class DialogCancelListener implements View.OnClickListener {
	
	final RegionActivity activity;
	
	private final Dialog dialog;
	
	DialogCancelListener(RegionActivity activity, Dialog dl) {
		this.activity = activity;
		dialog = dl;
	}
	
	public final void onClick(View v) {
		dialog.dismiss();	
	}
}
