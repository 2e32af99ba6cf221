/*
 * Stores the trimmed input as the declare-war target and refreshes the target display. Then shows
 * a loading message and sends that name to the game manager before closing the dialog.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

final class SubmitLoadClickListener implements View.OnClickListener {

	SubmitLoadClickListener(ViewGroupActivity a, EditText e, Dialog d) {
		activity = a;
		inputField = e;
		dialog = d;
	}
	
	final ViewGroupActivity activity;
	private final EditText inputField;
	private final Dialog dialog;
	
	public final void onClick(View v) {
		// The target is saved before refreshDeclareTarget runs, and the request below sends this
		// same value.
		activity.declareWarTarget = inputField.getText().toString().trim();
		activity.refreshDeclareTarget();
		activity.showBlockingLoading(activity.getString(R.string.txt_msg_loading));
		activity.gameManager.sendGroupName2(activity.declareWarTarget);
		dialog.dismiss();
	}

}
