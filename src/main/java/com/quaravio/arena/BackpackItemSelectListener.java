package com.quaravio.arena;

import android.view.View;

import com.quaravio.model.Entity;

/**
 * Asks to confirm selling an item from the back pack.
 */
final class BackpackItemSelectListener implements View.OnClickListener {
	
	/**
	 * Activity that will handle the listener.
	 */
	final BaseBackpackActivity activity;
	
	/**
	 * Item to be sold.
	 */
	private final Entity item;
	
	/**
	 * Creates the listener.
	 * 
	 * @param activity the activity that handles the sale
	 * @param item the item to be sold
	 */
	BackpackItemSelectListener(BaseBackpackActivity activity, Entity item) {
		this.activity = activity;
		this.item = item;
	}
	
	public final void onClick(View v) {
		// Only asks for confirmation. The sale itself happens elsewhere.
		activity.confirmSell(item);
	}
}
