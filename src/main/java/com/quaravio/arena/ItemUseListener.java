package com.quaravio.arena;

import android.view.View;

import com.quaravio.model.Entity;
import com.quaravio.model.Requirement;

/**
 * Dismisses the item dialog and uses the item.
 */
final class ItemUseListener implements View.OnClickListener {

	/**
	 * Activity that shows the item.
	 */
	final BaseBackpackActivity activity;
	
	/**
	 * Item to be used.
	 */
	private final Entity item;
	
	/**
	 * Constructs a new use listener.
	 * 
	 * @param activity activity that handles use
	 * @param item item that will be used
	 */
	ItemUseListener(BaseBackpackActivity activity, Entity item) {
		this.activity = activity;
		this.item = item;
	}
	
	public final void onClick(View v) {
		activity.itemDialog.dismiss();
		// The item is cast to Requirement, so any other entity type throws ClassCastException
		// after the dialog has closed.
		BaseBackpackActivity.submitItem(activity, (Requirement) item);
	}
}
