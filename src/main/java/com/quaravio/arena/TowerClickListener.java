/*
 * Holds one floor's profile and, on a tap, hands it to the dialog of whichever tower screen owns
 * the list.
 */
package com.quaravio.arena;

import android.view.View;

import com.quaravio.model.PlayerProfile;

/**
 * Opens the tapped floor's dialog: the kingdom dialog or the tower detail.
 */
final class TowerClickListener implements View.OnClickListener {
	final BaseTowerActivity activity;
	final PlayerProfile tower;

	TowerClickListener(BaseTowerActivity activity, PlayerProfile tower) {
		this.activity = activity;
		this.tower = tower;
	}

	@Override
	public final void onClick(View v) {
		// KingdomTowerActivity is tested first; a screen of neither type ignores the tap.
		if (activity instanceof KingdomTowerActivity) {
			((KingdomTowerActivity) activity).showKingdomDialog(tower);
		} else if (activity instanceof TowerActivity) {
			((TowerActivity) activity).showTowerDetail(tower);
		}
	}
}
