package com.dallevel.res;

import com.dallevel.R;

/**
 * The SDK's strings (aliases of com.dallevel.R.string).
 */
public final class Strings {
	public static final int msg_upload_success = R.string.msg_upload_success;
	public static final int txt_upload = R.string.txt_upload;
}
