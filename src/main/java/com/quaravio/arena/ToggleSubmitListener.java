/*
 * Confirm button that closes its dialog, shows a blocking submitting indicator, and sends the
 * target id with a flag derived from the shared check count.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;

final class ToggleSubmitListener implements View.OnClickListener {

	final BaseBackpackActivity activity;

	private final Dialog dialog;

	private final int[] checkState;

	private final String targetId;

	ToggleSubmitListener(BaseBackpackActivity activity, Dialog dialog,
			int[] state, String id) {
		this.activity = activity;
		this.dialog = dialog;
		checkState = state;
		targetId = id;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();

		// An even count, including 0, gives isSelect true, and an odd count gives false; for
		// example, a count of 3 sends false.
		boolean isSelect = checkState[0] % 2 == 1 ? false : true;

		activity.showBlockingLoading(activity.getString(R.string.txt_msg_submitting));
		activity.gameManager.sendUseItemFlag(targetId, isSelect);
	}
	
}
