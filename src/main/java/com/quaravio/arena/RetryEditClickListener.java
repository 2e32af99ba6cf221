/*
 * Calls the activity's edit method through the parent listener and passes on the clicked view.
 */
package com.quaravio.arena;

import android.view.View;

final class RetryEditClickListener implements View.OnClickListener {

	RetryEditClickListener(ActionDialogClickListener a) {
		parent = a;
	}
	
	final ActionDialogClickListener parent;
	
	public final void onClick(View arg0) {
		parent.activity.edit(arg0);
	}

}
