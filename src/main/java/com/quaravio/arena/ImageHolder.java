/*
 * Holds the left and right icon views of one row for PetListAdapter.
 */
package com.quaravio.arena;

import android.widget.ImageView;

final class ImageHolder {
	
	final PetListAdapter adapter;
	ImageView leftIcon;
	ImageView rightIcon;
	
	ImageHolder(PetListAdapter adapter) {
		this.adapter = adapter;
	}
}
