package com.quaravio.ui;

import android.app.Activity;

import com.dallevel.app.ActivityDelegate;
import com.dallevel.fragment.PageFragment;

/**
 * The game's hook on the pages of the social SDK's screens; it adds nothing to the SDK's own
 * behaviour.
 */
public class ArenaPageDelegate extends ActivityDelegate {

	/**
	 * Passes the activity and page fragment straight to the SDK delegate.
	 */
	public ArenaPageDelegate(Activity activity, PageFragment fragment) {
		super(activity, fragment);
	}
}
