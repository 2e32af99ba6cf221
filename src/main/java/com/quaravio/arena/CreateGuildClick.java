/*
 * Checks the trimmed name in the dialog's text field with checkAccount. If the name passes, it
 * shows a blocking loading message, calls MainActivity.requestOpenMasterGroup, sends the name
 * through gameManager.sendGroup and dismisses the dialog.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.quaravio.request.RequestUtils;

final class CreateGuildClick implements View.OnClickListener {
	final MainActivity activity;
	private final EditText input;
	private final Dialog dialog;

	CreateGuildClick(final MainActivity activity, final EditText input, final Dialog dialog) {
		this.activity = activity;
		this.input = input;
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View view) {
		// The result is used as a string resource id for the error, and 0 means the name passed. A
		// rejected name leaves the dialog open so the user can correct it.
		final int errMessage = RequestUtils.checkAccount(input.getText().toString()
				.trim(), null, false);
		if (errMessage != 0) {
			activity.showErrorMessage(activity.getString(errMessage), false);
		} else {
			activity.showBlockingLoading(activity
					.getString(R.string.txt_msg_submitting));
			MainActivity.requestOpenMasterGroup(activity);
			activity.gameManager.sendGroup(input.getText()
					.toString().trim());
			dialog.dismiss();
		}
	}
}
