/*
 * Turns a click into one of three follow-ups chosen by the stored code: a dialog that leads to
 * editing, a plain error message, or a confirm dialog whose acceptance submits the code as a group
 * status index.
 */
package com.quaravio.arena;

import android.view.View;

final class ActionDialogClickListener implements View.OnClickListener {

	ActionDialogClickListener(ViewGroupActivity a, int c, String m) {
		activity = a;
		code = c;
		message = m;
	}

	/**
	 * Package-visible so RetryEditClickListener and SubmitIndexClickListener can reach the
	 * activity through this listener.
	 */
	final ViewGroupActivity activity;
	private final int code;
	private final String message;
	
	public final void onClick(View arg0) {
		// -100 leads back to editing, other negative codes only show the message
		if (code == -100) {
			activity.showMessageDialog(message, true, new RetryEditClickListener(this));
		} else if (code < 0) {
			activity.showErrorMessage(message, false);
		} else {
			// Example: code 2 shows the message, and confirming it sends status index 2 for the
			// activity's group.
			activity.showMessageDialog(message, true, new SubmitIndexClickListener(this, code));
		}
	}

}
