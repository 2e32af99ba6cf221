package com.quaravio.arena;

import android.view.View;

/**
 * Shows the item dialog of the current skin when it is not locked.
 */
final class BackpackEquipListener implements View.OnClickListener {
	
	/**
	 * Activity that shows the equipment.
	 */
	final BackpackActivity activity;
	
	/**
	 * Creates a view detail listener.
	 * 
	 * @param activity the activity that creates the listener
	 */
	BackpackEquipListener(BackpackActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		// A locked skin ignores the click, and no dialog is shown.
		if (!activity.gameManager.getCurrentGame().getSkin().isLocked()) {
			activity.showItemDialog(
					activity.gameManager.getCurrentGame().getSkin(), false);
		}
	}
}
