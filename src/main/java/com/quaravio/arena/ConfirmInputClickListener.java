/*
 * Checks a trimmed account name and either reports the failure or closes the dialog and sends the
 * name to the game manager behind a blocking loading indicator.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.quaravio.request.RequestUtils;

final class ConfirmInputClickListener implements View.OnClickListener {

	ConfirmInputClickListener(ViewGroupActivity a, EditText e, Dialog d) {
		activity = a;
		inputField = e;
		dialog = d;
	}
	
	final ViewGroupActivity activity;
	private final EditText inputField;
	private final Dialog dialog;
	
	public final void onClick(View v) {
		final String username = inputField.getText().toString().trim();
		int code = RequestUtils.checkAccount(username, null, false);
		// A nonzero result from checkAccount is used as a string resource id for the error, and
		// the dialog stays open so the entry can be corrected.
		if (code != 0) {
			activity.showErrorMessage(activity.getString(code), false);
		} else {
			dialog.dismiss();
			activity.showBlockingLoading(activity.getString(R.string.txt_msg_updating));
			activity.gameManager.sendTwitterLink(username);
		}
	}

}
