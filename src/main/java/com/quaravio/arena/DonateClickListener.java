/*
 * Confirms a group donation from a selection held in one-element arrays shared with the dialog's
 * other listeners. An empty selection or a negative available amount shows the minimum-donation
 * error and leaves the dialog open. Otherwise it shows a blocking loading message naming the
 * resource, sends the donation and closes the dialog.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;

class DonateClickListener implements View.OnClickListener {

	final ViewGroupActivity activity;

	private final int[] donation, resAvailable;

	private final int resourceType;

	private final Dialog dialog;

	DonateClickListener(final ViewGroupActivity _activity, final int[] sel,
			final int[] av, final int key, final Dialog _dialog) {
		activity = _activity;
		donation = sel;
		resAvailable = av;
		resourceType = key;
		dialog = _dialog;
	}

	@Override
	public void onClick(final View v) {
		// The error names 100 as the minimum for type 0 and 10 for types 12, 13 and 17, matching
		// the mine count listeners' steps. Any other type shows no message.
		if (donation[0] == 0 || resAvailable[0] < 0) {
			switch (resourceType) {
			case 0:
				activity.showErrorMessage(activity.getString(
						R.string.txt_error_cannot_donate, 100),
						false);
				break;
			case 12:
			case 13:
			case 17:
				activity.showErrorMessage(activity.getString(
						R.string.txt_error_cannot_donate,
						10), false);
				break;
			}
		} else {
			switch (resourceType) {
			case 0:
				activity.showBlockingLoading(activity.getString(
						R.string.txt_msg_donate, donation[0],
						activity.getString(R.string.txt_msg_gold)));
				break;
			case 12:
				activity.showBlockingLoading(activity.getString(
						R.string.txt_msg_donate, donation[0],
						activity.getString(R.string.txt_msg_wood)));
				break;
			case 13:
				activity.showBlockingLoading(activity.getString(
						R.string.txt_msg_donate, donation[0],
						activity.getString(R.string.txt_msg_iron)));
				break;
			case 17:
				activity.showBlockingLoading(activity.getString(
						R.string.txt_msg_donate, donation[0],
						activity.getString(R.string.txt_msg_stone)));
				break;
			}
			// Type 0 is sent through sendGroupDonateGold. Every other type is sent as an item
			// donation, using the spec of the player's reward found with 9 and the type. For
			// example, type 12 with 30 selected shows the wood message and sends 30. honorsLoaded
			// is cleared on both paths.
			if (resourceType == 0) {
				activity.gameManager.sendGroupDonateGold(donation[0], activity.groupId);
				activity.honorsLoaded = false;
			} else {
				activity.gameManager.sendGroupDonateItem(activity.gameManager.getPlayer()
						.findReward(9, resourceType).getSpec(), donation[0],
						activity.groupId);
				activity.honorsLoaded = false;
			}
			dialog.dismiss();
		}
	}
}
