package com.dallevel.res;

import com.dallevel.R;

/**
 * The SDK's layouts (aliases of com.dallevel.R.layout).
 */
public final class Layouts {
	public static final int debug_activity = R.layout.debug_activity;
	public static final int upload_profile_activity = R.layout.upload_profile_activity;
}
