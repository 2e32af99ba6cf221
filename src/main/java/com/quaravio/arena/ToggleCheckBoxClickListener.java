/*
 * Flips the activity's focusFireType between 1 and 0 and shows check_box_1 or check_box_0 on the
 * button to match. SubmitCheckBoxClickListener later reads that value.
 */
package com.quaravio.arena;

import android.view.View;
import android.widget.ImageButton;

final class ToggleCheckBoxClickListener implements View.OnClickListener {
	final ViewGroupActivity activity;
	
	private final ImageButton button;
	
	ToggleCheckBoxClickListener(final ViewGroupActivity activity, final ImageButton button) {
		this.activity = activity;
		this.button = button;
	}
	
	public final void onClick(View v) {
		// Any value other than 1 counts as off, so the click turns it into 1.
		if (activity.focusFireType == 1) {
			activity.focusFireType = 0;
			button.setImageResource(R.drawable.check_box_0);
		} else {
			activity.focusFireType = 1;
			button.setImageResource(R.drawable.check_box_1);
		}
	}
}
