package com.quaravio.arena;

import android.content.Context;

/**
 * One attribute cell: its icon and value.
 */
final class AttributeItem {
	/**
	 * Keeps the context, icon id and value as given; nothing here checks them.
	 */
	final Context context;
	final int iconRes;
	final int value;

	AttributeItem(Context context, int iconRes, int value) {
		this.context = context;
		this.iconRes = iconRes;
		this.value = value;
	}
}
