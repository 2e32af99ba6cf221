package com.quaravio.arena;

import android.view.View;

import com.quaravio.model.Entity;

/**
 * Dismisses the item dialog and runs the item action.
 */
final class BackpackItemConfirmListener implements View.OnClickListener {
	
	/**
	 * Activity that will handle the listener.
	 */
	final BaseBackpackActivity activity;
	
	/**
	 * Item on the display.
	 */
	private final Entity item;
	
	/**
	 * Flag passed on to the item action.
	 */
	private final boolean flag;
	
	/**
	 * Creates the listener.
	 * 
	 * @param activity the activity that handles the item action
	 * @param item the item to act on
	 * @param flag flag passed on to the item action
	 */
	BackpackItemConfirmListener(BaseBackpackActivity activity, Entity item,
			boolean flag) {
		this.activity = activity;
		this.item = item;
		this.flag = flag;
	}
	
	public final void onClick(View v) {
		// The item dialog closes before the action runs, and the flag is passed on unchanged.
		activity.itemDialog.dismiss();
		activity.onItemAction(item, flag);
	}
}
