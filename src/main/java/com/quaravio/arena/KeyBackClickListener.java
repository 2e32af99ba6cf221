/*
 * Turns a Back key press in a dialog into a click on the stored view and consumes the event. Other
 * keys and non-down events return false and pass through.
 */
package com.quaravio.arena;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

final class KeyBackClickListener implements DialogInterface.OnKeyListener {

	KeyBackClickListener(ViewGroupActivity a, View v) {
		activity = a;
		view = v;
	}
	
	final ViewGroupActivity activity;
	private final View view;
	
	public final boolean onKey(DialogInterface arg0, int keyCode,
			KeyEvent event) {
		// Acting only on ACTION_DOWN makes the click fire once per press, not on both down and up.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {	
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				view.performClick();
				return true;
			default:
				return false;
			}
		}
		return false;
	}

}
