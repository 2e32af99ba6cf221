/*
 * Starts a tower challenge against the floor shown in the kingdom dialog, passing the held
 * profile's title and tower stage to KingdomTowerActivity.challenge on each tap.
 */
package com.quaravio.arena;

import android.view.View;

import com.quaravio.model.PlayerProfile;

/**
 * Challenges the floor shown in the kingdom dialog.
 */
final class ChallengeListener implements View.OnClickListener {
	final KingdomTowerActivity activity;
	final PlayerProfile kingdom;

	ChallengeListener(KingdomTowerActivity activity, PlayerProfile kingdom) {
		this.activity = activity;
		this.kingdom = kingdom;
	}

	@Override
	public final void onClick(View v) {
		activity.challenge(kingdom.getTitle(), kingdom.getTowerStage());
	}
}
