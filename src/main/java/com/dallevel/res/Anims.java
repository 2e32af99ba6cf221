package com.dallevel.res;

import com.dallevel.R;

/**
 * The SDK's animations (aliases of com.dallevel.R.anim).
 */
public final class Anims {
	public static final int loadding = R.anim.loadding;
	public static final int slide_left_in = R.anim.slide_left_in;
	public static final int slide_left_out = R.anim.slide_left_out;
	public static final int slide_right_in = R.anim.slide_right_in;
	public static final int slide_right_out = R.anim.slide_right_out;
}
