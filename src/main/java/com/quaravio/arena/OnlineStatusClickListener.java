/*
 * Shows the activity's shared Toast with a message chosen by statusIndex. The message is placed in
 * a new TextView set to 16 sp in the text_name color, positioned at the top centre with offsets
 * taken from resources.
 */
package com.quaravio.arena;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

final class OnlineStatusClickListener implements View.OnClickListener {
	final ViewAvatarActivity activity;
	
	private final int statusIndex;
	
	OnlineStatusClickListener(final ViewAvatarActivity activity, final int statusIndex) {
		this.activity = activity;
		this.statusIndex = statusIndex;
	}
	
	public final void onClick(final View v) {
		String msg = null;
		// Indexes 0 to 5 each select one string resource, and any other index leaves msg null.
		switch (statusIndex) {
		case 0:
			msg = activity.getString(R.string.txt_msg_onlinestatus_20m);
			break;
		case 1:
			msg = activity.getString(R.string.txt_msg_onlinestatus_1h);
			break;
		case 2:
			msg = activity.getString(R.string.txt_msg_onlinestatus_12h);
			break;
		case 3:
			msg = activity.getString(R.string.txt_msg_onlinestatus_24h);
			break;
		case 4:
			msg = activity.getString(R.string.txt_msg_onlinestatus_3d);
			break;
		case 5:
			msg = activity.getString(R.string.txt_msg_onlinestatus_3d_up);
			break;
		}

		final TextView view = new TextView(activity.getApplicationContext());
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		view.setTextColor(activity.getResources().getColor(R.color.text_name));
		view.setTextSize(16);
		view.setText(msg);
		// The activity's single Toast is reused, so each click replaces its view and position
		// before it is shown again.
		activity.toast.setView(view);
		// Both offsets come from dimension resources, which getDimensionPixelSize converts to
		// whole pixels.
		activity.toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, activity.getResources().getDimensionPixelSize(R.dimen.margin_center_view_avatar), activity.getResources().getDimensionPixelSize(R.dimen.margin_top_view_avatar));
		activity.toast.show();
	}
}
