/*
 * Clears the activity's dialogOpen flag whenever the dialog it is registered on is dismissed, so
 * clicks guarded by that flag can open a new dialog.
 */
package com.quaravio.arena;

import android.content.DialogInterface;

final class DismissStateListener implements DialogInterface.OnDismissListener {

	DismissStateListener(ViewGroupActivity a) {
		activity = a;
	}
	
	final ViewGroupActivity activity;
	
	public final void onDismiss(DialogInterface arg0) {
		activity.dialogOpen = false;
	}

}
