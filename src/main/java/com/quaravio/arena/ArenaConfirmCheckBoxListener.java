package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

/**
 * Confirms a check box dialog and sends a flag request, with 1 as the second argument to
 * encodeFlag, only when the box state changed.
 */
final class ArenaConfirmCheckBoxListener implements View.OnClickListener {

	/** The dialog. */
	private final Dialog dialog;

	/** The check box. */
	private final CheckBox checkBox;

	/** The was checked. */
	private final boolean wasChecked;

	/** The activity. */
	final ViewGroupActivity activity;

	/** The type. */
	private final int type;

	/**
	 * Instantiates a new listener for the check box confirmation dialog.
	 *
	 * @param activity
	 *            the view
	 * @param checked
	 *            the was checked variable
	 * @param box
	 *            the check box
	 * @param flagType
	 *            the type
	 * @param confirmDialog
	 *            the dialog
	 */
	ArenaConfirmCheckBoxListener(ViewGroupActivity activity, boolean checked, CheckBox box, int flagType,
			Dialog confirmDialog) {
		this.activity = activity;
		this.wasChecked = checked;
		this.checkBox = box;
		this.type = flagType;
		this.dialog = confirmDialog;
	}

	/**
	 * Called on confirmation. If the check box state differs from the state it
	 * had when the dialog was opened, a request with the new flag is sent to
	 * the server. The dialog is dismissed in any case.
	 *
	 * @param button
	 *            the button's view
	 */
	@Override
	public final void onClick(View button) {
		// Comparing with the state captured when the dialog opened avoids a server round trip when
		// the user leaves the box as it was.
		if (this.wasChecked != this.checkBox.isChecked()) {
			// Submit state is cleared before the loading indicator and the request, so the reply
			// is handled against a fresh state.
			ViewGroupActivity.clearSubmitState(this.activity);
			this.activity.showBlockingLoading(this.activity.getString(R.string.txt_msg_submitting));
			this.activity.gameManager.sendGroupAp(ViewGroupActivity.encodeFlag(this.type, 1));
		}

		// Runs on both paths, so the dialog closes whether or not a request went out.
		this.dialog.dismiss();
	}
}
