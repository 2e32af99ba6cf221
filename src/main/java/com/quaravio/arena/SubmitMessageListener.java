/*
 * Confirm button that closes its dialog, shows a blocking submitting indicator, then sends the
 * stored message through the activity's gameManager with sendItemFetch.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;

final class SubmitMessageListener implements View.OnClickListener {

	final BaseBackpackActivity activity;

	private final Dialog dialog;

	private final String message;

	SubmitMessageListener(BaseBackpackActivity activity, Dialog dialog, String message) {
		this.activity = activity;
		this.dialog = dialog;
		this.message = message;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();

		activity.showBlockingLoading(activity.getString(R.string.txt_msg_submitting));
		activity.gameManager.sendItemFetch(message);
	}
	
}
