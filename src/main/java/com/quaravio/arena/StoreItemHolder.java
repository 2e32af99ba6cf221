/*
 * Holds one store cell's icon and count views, kept in the cell's tag for reuse.
 */
package com.quaravio.arena;

import android.widget.ImageView;
import android.widget.TextView;

final class StoreItemHolder 
{ 
	final StoreItemAdapter adapter;
	StoreItemHolder(StoreItemAdapter storeItemAdapter){this.adapter = storeItemAdapter;}
	ImageView icon;
	TextView count; 
}
