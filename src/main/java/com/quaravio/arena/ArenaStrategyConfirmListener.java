package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

/**
 * Confirms the attack order chosen in the dialog, updates the status text and sends it to the
 * server.
 */
final class ArenaStrategyConfirmListener implements View.OnClickListener {

	/** The strong radio button. */
	private final RadioButton strongRadio;

	/** The activity. */
	final ViewGroupActivity activity;

	/** The dialog. */
	private final Dialog dialog;

	/** The radio group. */
	private final RadioGroup radioGroup;

	/** The status text view. */
	private final TextView statusText;

	/** The weak radio button. */
	private final RadioButton weakRadio;

	/** The random radio button. */
	private final RadioButton randomRadio;

	/**
	 * Instantiates a new listener for the order confirmation button.
	 * <p>
	 * A request is send to the server with the order chosen in the dialog and
	 * the UI is updated accordingly.
	 *
	 * @param activity
	 *            the view
	 * @param group
	 *            the radio button group
	 * @param strong
	 *            the strong radio button
	 * @param status
	 *            the status text view
	 * @param weak
	 *            the weak radio button
	 * @param random
	 *            the random radio button
	 * @param orderDialog
	 *            the dialog
	 */
	ArenaStrategyConfirmListener(ViewGroupActivity activity, RadioGroup group,
			RadioButton strong, TextView status, RadioButton weak, RadioButton random,
			Dialog orderDialog) {
		this.activity = activity;
		this.radioGroup = group;
		this.strongRadio = strong;
		this.statusText = status;
		this.weakRadio = weak;
		this.randomRadio = random;
		this.dialog = orderDialog;
	}

	/**
	 * Called when the confirmation button is clicked. Checks which radio
	 * button is selected and changes the UI accordingly. Additionally, the
	 * corresponding request is send.
	 *
	 * @param button
	 *            the button's view
	 */
	@Override
	public final void onClick(View button) {
		// The checked id is compared with each button in turn; the order values sent are 2 for
		// strong, 1 for weak and 0 for random.
		if (this.radioGroup.getCheckedRadioButtonId() == this.strongRadio
				.getId()) {
			// The status text changes before the server replies, so it shows the choice even if
			// the request fails.
			this.statusText.setText(this.activity.getString(R.string.txt_msg_strong_first));
			this.activity.showBlockingLoading(this.activity.getString(R.string.txt_msg_submitting));
			// The order is set for the activity's current groupId.
			this.activity.gameManager.sendGroupActionInt(this.activity.groupId, 2);
		} else if (this.radioGroup.getCheckedRadioButtonId() == this.weakRadio
				.getId()) {
			this.statusText.setText(this.activity.getString(R.string.txt_msg_weak_first));
			this.activity.showBlockingLoading(this.activity.getString(R.string.txt_msg_submitting));
			this.activity.gameManager.sendGroupActionInt(this.activity.groupId, 1);
		} else if (this.radioGroup.getCheckedRadioButtonId() == this.randomRadio
				.getId()) {
			this.statusText.setText(this.activity.getString(R.string.txt_msg_random));
			this.activity.showBlockingLoading(this.activity.getString(R.string.txt_msg_submitting));
			this.activity.gameManager.sendGroupActionInt(this.activity.groupId, 0);
		}

		// The dialog closes in every case, including when nothing was selected.
		this.dialog.dismiss();
	}
}
