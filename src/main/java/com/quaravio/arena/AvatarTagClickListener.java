/*
 * On click, opens the group named by the stored tag through ViewAvatarActivity.openGroup, passing
 * false as the second argument.
 */
package com.quaravio.arena;

import android.view.View;

final class AvatarTagClickListener implements View.OnClickListener {
	final ViewAvatarActivity activity;
	
	private final String tag;
	
	AvatarTagClickListener(final ViewAvatarActivity activity, String tag) {
		this.activity = activity;
		this.tag = tag;
	}
	
	public final void onClick(View v) {
		activity.openGroup(tag, false);
	}
}
