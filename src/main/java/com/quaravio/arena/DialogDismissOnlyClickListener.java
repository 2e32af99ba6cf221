/*
 * Click handler that dismisses the dialog given at construction and does nothing else, so no
 * activity flags or data are changed.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;

class DialogDismissOnlyClickListener implements View.OnClickListener {

	final ViewGroupActivity activity;

	private final Dialog dialog;

	DialogDismissOnlyClickListener(final ViewGroupActivity _activity,
			final Dialog _dialog) {
		activity = _activity;
		dialog = _dialog;
	}

	@Override
	public void onClick(final View v) {
		dialog.dismiss();
	}
}
