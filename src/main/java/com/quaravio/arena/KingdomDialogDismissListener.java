package com.quaravio.arena;

import android.content.DialogInterface;

/**
 * Clears the kingdom dialog field so the next tap can open another.
 */
final class KingdomDialogDismissListener implements DialogInterface.OnDismissListener {
	final KingdomTowerActivity activity;

	KingdomDialogDismissListener(KingdomTowerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		// Runs for any dismissal, not only the close button, so a back press also resets the
		// field.
		activity.kingdomDialog = null;
	}
}
