/*
 * Plain close handler that only calls dismiss on its dialog. It sends no request and changes no
 * panel views.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;

final class MineDismissListener implements View.OnClickListener {
	final MineActivity activity;
	private final Dialog dialog;

	MineDismissListener(final MineActivity activity, final Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View view) {
		dialog.dismiss();
	}
}
