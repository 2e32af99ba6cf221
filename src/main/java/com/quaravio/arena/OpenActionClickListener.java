/*
 * Opens the group search dialog unless dialogOpen is already set, then sets the flag so repeated
 * clicks are ignored.
 */
package com.quaravio.arena;

import android.view.View;

final class OpenActionClickListener implements View.OnClickListener {

	OpenActionClickListener(ViewGroupActivity a) {
		activity = a;
	}
	
	final ViewGroupActivity activity;
	
	public final void onClick(View arg0) {		
		if (!activity.dialogOpen) {
			activity.showSearchGroupDialog();
			activity.dialogOpen = true;
		}
	}

}
