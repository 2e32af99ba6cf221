/*
 * Confirm button of the helper dialog: it closes the dialog, then rebels for the stored profile
 * using the key2 of the helper chosen in the adapter.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;

import com.quaravio.model.PlayerProfile;

final class RegionSelectListener implements View.OnClickListener {
	
	final RegionActivity activity;
	
	private final Dialog dialog;
	private final HelperListAdapter selector;
	private final PlayerProfile profile;
	
	RegionSelectListener(RegionActivity activity, Dialog dl, HelperListAdapter adp, PlayerProfile profile) {
		this.activity = activity;
		this.dialog = dl;
		this.selector = adp;
		this.profile = profile;
	}
	
	public final void onClick(View v) {
		dialog.dismiss();
		// Requires a selection, because the result of getSelectedItem is dereferenced directly.
		String rule = selector.getSelectedItem().getKey2();
		RegionActivity.rebelWithHelper(activity, profile, rule);
	}
}
