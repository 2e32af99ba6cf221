/*
 * On click, passes the AvatarInfo's key to the activity's updateAffairsText;
 * SelectCardClickListener does the same for cards through getKey2.
 */
package com.quaravio.arena;

import android.view.View;

import com.quaravio.model.AvatarInfo;

class SelectItemClickListener implements View.OnClickListener {

	final ViewGroupActivity activity;

	private final AvatarInfo item;

	SelectItemClickListener(final ViewGroupActivity _activity,
			final AvatarInfo _item) {
		activity = _activity;
		item = _item;
	}

	@Override
	public void onClick(final View v) {
		activity.updateAffairsText(item.getKey());
	}
}
