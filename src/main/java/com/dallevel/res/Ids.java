package com.dallevel.res;

import com.dallevel.R;

/**
 * The SDK's view ids (aliases of com.dallevel.R.id).
 */
public final class Ids {
	public static final int cur_line = R.id.cur_line;
	public static final int cur_user = R.id.cur_user;
	public static final int profile = R.id.profile;
	public static final int title = R.id.title;
	public static final int upload = R.id.upload;
}
