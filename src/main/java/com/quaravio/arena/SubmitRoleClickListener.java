/*
 * Applies the choice from a four-button radio group to one RankedProfile. Each button maps to a
 * type value sent through sendGroupActionTyped for the activity's groupId: first to 0, second to
 * 3, third to 2 and fourth to 1. Types 3, 2 and 1 are limited by counts read from lookupFeature,
 * and when a type is full an error message is shown instead of sending.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.quaravio.model.RankedProfile;

final class SubmitRoleClickListener implements View.OnClickListener {
	final ViewGroupActivity activity;
	
	private final RadioGroup group;
	private final RadioButton firstButton;
	private final RadioButton secondButton;
	private final RadioButton thirdButton;
	private final RadioButton fourthButton;
	private final RankedProfile item;
	private final Dialog dialog;
	
	SubmitRoleClickListener(final ViewGroupActivity activity, final RadioGroup group, final RadioButton firstButton, final RankedProfile item, final RadioButton secondButton, final RadioButton thirdButton, final RadioButton fourthButton, final Dialog dialog) {
		this.activity = activity;
		this.group = group;
		this.firstButton = firstButton;
		this.item = item;
		this.secondButton = secondButton;
		this.thirdButton = thirdButton;
		this.fourthButton = fourthButton;
		this.dialog = dialog;
	}
	
	public final void onClick(final View v) {
		if (group.getCheckedRadioButtonId() == firstButton.getId()) {
			activity.showBlockingLoading(activity.getString(R.string.txt_msg_submitting));
			activity.gameManager.sendGroupActionTyped(activity.groupId, item.getId(), 0);
		} else if (group.getCheckedRadioButtonId() == secondButton.getId()) {
			// Type 3 is limited to a count below 5, but the limit is skipped when item.getTotal()
			// already equals 3. For example, with getType3Count() at 5 and a total of 2, the error
			// is shown and nothing is sent.
			if (activity.gameManager.lookupFeature(activity.groupId).getType3Count() < 5 || item.getTotal() == 3) {
				activity.showBlockingLoading(activity.getString(R.string.txt_msg_submitting));
				activity.gameManager.sendGroupActionTyped(activity.groupId, item.getId(), 3);
			} else {
				activity.showErrorMessage(activity.getString(R.string.txt_error_general_full), false);
			}
		} else if (group.getCheckedRadioButtonId() == thirdButton.getId()) {
			// Type 2 is limited below 10 and type 1 below 20, and each limit is skipped the same
			// way when the profile's total already matches the requested type.
			if (activity.gameManager.lookupFeature(activity.groupId).getType2Count() < 10 || item.getTotal() == 2) {
				activity.showBlockingLoading(activity.getString(R.string.txt_msg_submitting));
				activity.gameManager.sendGroupActionTyped(activity.groupId, item.getId(), 2);
			} else {
				activity.showErrorMessage(activity.getString(R.string.txt_error_colonel_full), false);
			}
		} else if (group.getCheckedRadioButtonId() == fourthButton.getId()) {
			if (activity.gameManager.lookupFeature(activity.groupId).getType1Count() < 20|| item.getTotal() == 1) {
				activity.showBlockingLoading(activity.getString(R.string.txt_msg_submitting));
				activity.gameManager.sendGroupActionTyped(activity.groupId, item.getId(), 1);
			} else {
				activity.showErrorMessage(activity.getString(R.string.txt_error_capition_full), false);
			}
		}
		// This runs on every path, so the dialog closes after a send, after an error message, and
		// when no button is checked.
		dialog.dismiss();
	}
}
