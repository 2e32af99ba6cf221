package com.quaravio.arena;

import android.view.View;

import com.quaravio.model.PlayerProfile;

/**
 * Starts a fight with the given player when clicked.
 */
final class ItemPurchaseListener implements View.OnClickListener {
	
	/**
	 * Activity that will handle the listener.
	 */
	final BaseActivity activity;
	
	/**
	 * Player to fight with.
	 */
	private final PlayerProfile item;
	
	/**
	 * Creates the listener.
	 * 
	 * @param activity the activity that uses the listener to fight
	 * @param item the player to fight with
	 */
	ItemPurchaseListener(BaseActivity activity, PlayerProfile item) {
		this.activity = activity;
		this.item = item;
	}
	
	public final void onClick(View v) {
		// Starts a fight using the player's key as the text argument, then opens the new fight by
		// its id.
		long fightId = activity.gameManager.startBattleWithMessage(item,
				item.getTitle());
		activity.openFight(fightId);
	}
}
