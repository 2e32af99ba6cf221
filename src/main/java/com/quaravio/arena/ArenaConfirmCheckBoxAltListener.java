package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

/**
 * Same confirmation flow as the other check box listener, but it passes 2 instead of 1 to
 * encodeFlag.
 */
final class ArenaConfirmCheckBoxAltListener implements View.OnClickListener {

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
	ArenaConfirmCheckBoxAltListener(ViewGroupActivity activity, boolean checked, CheckBox box, int flagType,
			Dialog confirmDialog) {
		this.activity = activity;
		this.wasChecked = checked;
		this.checkBox = box;
		this.type = flagType;
		this.dialog = confirmDialog;
	}

	/**
	 * Called on confirmation of the check box state change. If the check box
	 * state did not change, then nothing is sent.
	 * <p>
	 * Otherwise a request with the new flag is sent to the server. The dialog
	 * is dismissed in any case.
	 *
	 * @param button
	 *            the button's view
	 */
	@Override
	public final void onClick(View button) {
		// Sends only when the state differs from the one captured when the dialog opened.
		if (this.wasChecked != this.checkBox.isChecked()) {
			ViewGroupActivity.clearSubmitState(this.activity);
			this.activity.showBlockingLoading(this.activity.getString(R.string.txt_msg_submitting));
			// The second argument 2 is what separates this listener from the one that passes 1;
			// keep them distinct when editing either.
			this.activity.gameManager.sendGroupAp(ViewGroupActivity.encodeFlag(this.type, 2));
		}

		// Dismissed on both paths, whether or not a request was sent.
		this.dialog.dismiss();
	}
}
