/*
 * Saves an edited funny saying. Trimmed text that holds a banned word is rejected with an error.
 * Otherwise the matching edit flag is set, the blocking loading dialog is shown and the text is
 * sent to the game manager before the dialog closes.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.quaravio.request.RequestUtils;

final class FunnySayingSaveListener implements View.OnClickListener {
	final AccountActivity activity;
	private final EditText input;
	private final boolean isCreating;
	private final Dialog dialog;

	FunnySayingSaveListener(final AccountActivity activity, final EditText input, final boolean isCreating,
			final Dialog dialog) {
		super();
		this.activity = activity;
		this.input = input;
		this.isCreating = isCreating;
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View view) {
		final String text = input.getText().toString().trim();
		if (RequestUtils.containsBannedWord(text)) {
			// After a rejection the dialog stays open, so the text can be corrected and saved
			// again.
			activity.showErrorMessage(activity.getString(R.string.txt_error_cannot_contais_dirty_word), false);
		} else {
			// When isCreating is true, the text is sendAvatarStats' first argument and the second
			// is null; when it is false, the two swap.
			if (isCreating) {
				AccountActivity.markWinFsEdited(activity);
				activity.showBlockingLoading(activity.getString(R.string.txt_msg_submitting));
				activity.gameManager.sendAvatarStats(text, null);
			} else {
				AccountActivity.markLoseFsEdited(activity);
				activity.showBlockingLoading(activity.getString(R.string.txt_msg_submitting));
				activity.gameManager.sendAvatarStats(null, text);
			}
			AccountActivity.markFunnySayingEdited(activity);
			dialog.dismiss();
		}
	}
}
