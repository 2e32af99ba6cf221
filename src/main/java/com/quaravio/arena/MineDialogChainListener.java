/*
 * Wraps another click listener: the dialog is always dismissed first, then the wrapped listener,
 * if one was given, runs with the same view. A null listener turns this into a plain close button.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;

final class MineDialogChainListener implements View.OnClickListener {
	final MineActivity activity;
	private final Dialog dialog;
	private final View.OnClickListener listener;

	MineDialogChainListener(final MineActivity activity, final Dialog dialog, final View.OnClickListener listener) {
		this.activity = activity;
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public void onClick(final View v) {
		dialog.dismiss();
		if (listener != null) {
			listener.onClick(v);
		}
	}
}
