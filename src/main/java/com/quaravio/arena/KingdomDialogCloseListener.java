/*
 * Dismisses the kingdom dialog held by KingdomTowerActivity when its close button is tapped.
 */
package com.quaravio.arena;

import android.view.View;

/**
 * The kingdom dialog's close button.
 */
final class KingdomDialogCloseListener implements View.OnClickListener {
	final KingdomTowerActivity activity;

	KingdomDialogCloseListener(KingdomTowerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The dismiss listener clears the field, so a tap after the dialog has closed does
		// nothing.
		if (activity.kingdomDialog != null) {
			activity.kingdomDialog.dismiss();
		}
	}
}
