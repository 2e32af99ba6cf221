/*
 * On click, opens the group named by the stored key through ViewAvatarActivity.openGroup, passing
 * false as the second argument.
 */
package com.quaravio.arena;

import android.view.View;

final class AvatarKeyClickListener implements View.OnClickListener {
	final ViewAvatarActivity activity;
	
	private final String key;
	
	AvatarKeyClickListener(final ViewAvatarActivity activity, String key) {
		this.activity = activity;
		this.key = key;
	}
	
	public final void onClick(View v) {
		activity.openGroup(key, false);
	}
}
