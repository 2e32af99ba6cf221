/*
 * Click listener that dismisses the Dialog passed to its constructor whenever the attached view is
 * clicked, with no other effect.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener4 implements View.OnClickListener {
	
	final RegionActivity activity;
	
	private final Dialog dialog;
	
	DialogDismissListener4(RegionActivity activity, Dialog dl) {
		this.activity = activity;
		this.dialog = dl;
	}

	public final void onClick(View v) {
		dialog.dismiss();
	}
}
