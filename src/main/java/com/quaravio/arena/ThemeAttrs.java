package com.quaravio.arena;

/**
 * Style attribute resource IDs.
 */
public final class ThemeAttrs {
	/**
	 * The array is public and mutable, so callers can change its elements.
	 */
	public static final int[] styleableIds = { 0x7f010000, 0x7f010001, 0x7f010002 };
}
