/*
 * Closes the dialog, then makes the storage tab current: its tab button is disabled, the storage
 * data is refreshed and the storage content is shown.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;

class ResetArenaClickListener implements View.OnClickListener {

	final ViewGroupActivity activity;

	private final Dialog dialog;

	ResetArenaClickListener(ViewGroupActivity _activity,
			final Dialog _dialog) {
		activity = _activity;
		dialog = _dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.storageTab.setEnabled(false);
		activity.refreshStorage();
		activity.storageContent.setVisibility(View.VISIBLE);
	}
}
