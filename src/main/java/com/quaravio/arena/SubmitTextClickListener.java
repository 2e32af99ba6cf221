/*
 * On click, shows a blocking updating message, sends the EditText's text trimmed of leading and
 * trailing whitespace through sendFacebookLink, and then dismisses the dialog. Input made only of
 * spaces is sent as an empty string.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

final class SubmitTextClickListener implements View.OnClickListener {
	final ViewGroupActivity activity;
	
	private final EditText text;
	private final Dialog dialog;
	
	SubmitTextClickListener(final ViewGroupActivity activity, final EditText text, final Dialog dialog) {
		this.activity = activity;
		this.text = text;
		this.dialog = dialog;
	}
	
	public final void onClick(final View v) {
		activity.showBlockingLoading(activity.getString(R.string.txt_msg_updating));
		activity.gameManager.sendFacebookLink(text.getText().toString().trim());
		dialog.dismiss();
	}
}
