/*
 * Looks up a feature by key. If its stats count is at least 10, sends a paired group action with
 * that feature's account name and the activity's group. Otherwise shows a not-enough error.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;

final class ObjectSubmitClickListener implements View.OnClickListener {

	ObjectSubmitClickListener(ViewGroupActivity a, String k, Dialog d) {
		activity = a;
		key = k;
		dialog = d;
	}
	
	final ViewGroupActivity activity;
	private final String key;
	private final Dialog dialog;
	
	public final void onClick(View arg0) {
		if (activity.gameManager.findFeatureByName(key).getStats().getCount() < 10) {
			activity.showErrorMessage(activity.getString(R.string.txt_msg_object_number_not_enough), false);
		} else {
			activity.showBlockingLoading(activity.getString(R.string.txt_msg_submitting));
			activity.gameManager.sendGroupActionPair(activity.gameManager.findFeatureByName(key).getAccountName(), activity.groupId);
		}
		// The dialog closes in both branches, including after the error.
		dialog.dismiss();
	}

}
