/*
 * While the game runs, a click switches the frame length between 60 and 30 ms, showing the x1 icon
 * at 30 and the x2 icon at 60.
 */
package com.quaravio.arena;

import android.view.View;
import android.widget.ImageView;

final class SpeedToggleListener implements View.OnClickListener {
	
	final GameActivity activity;
	
	private final ImageView speedIcon;
	
	SpeedToggleListener(GameActivity activity, ImageView icon) {
		this.activity = activity;
		speedIcon = icon;
	}

	public final void onClick(View v) {
		if (activity.running) {
			int resId = R.drawable.x1;
			
			// Any other speed, such as 0 after a skip, is left unchanged, but the icon is still
			// reset to x1.
			if (activity.speed == 60)
				activity.speed = 30;
			else if (activity.speed == 30) {
				activity.speed = 60;
				resId = R.drawable.x2;
			}
			
			speedIcon.setImageResource(resId);
		}
	}
}
