package com.dallevel.res;

import com.dallevel.R;

/**
 * The SDK's drawables (aliases of com.dallevel.R.drawable).
 */
public final class Drawables {
	public static final int ic_loading = R.drawable.ic_loading;
	public static final int icon_sex_0 = R.drawable.icon_sex_0;
	public static final int icon_sex_1 = R.drawable.icon_sex_1;
}
