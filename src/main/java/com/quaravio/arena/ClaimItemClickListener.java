/*
 * Starts a fight against the player behind an AvatarInfo when the activity reports energy. A
 * record already known to the game manager starts a battle at once; otherwise a lookup request is
 * sent. The dialog closes on every click, with or without energy.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;

import com.quaravio.model.AvatarInfo;
import com.quaravio.model.PlayerProfile;

class ClaimItemClickListener implements View.OnClickListener {

	final ViewGroupActivity activity;

	private final AvatarInfo claim;

	private final Dialog dialog;

	ClaimItemClickListener(final ViewGroupActivity _activity,
			final AvatarInfo cl, final Dialog _dialog) {
		activity = _activity;
		claim = cl;
		dialog = _dialog;
	}

	@Override
	public void onClick(final View v) {
		if (activity.hasEnergy()) {
			final PlayerProfile player = activity.gameManager
					.getRecord(claim.getKey());
			if (player != null) {
				// startBattleTagged returns the id that openFight uses to show this battle.
				final long rid = activity.gameManager.startBattleTagged(
						activity.groupId, player);
				activity.openFight(rid);
			} else {
				// The key is kept on the activity, and that same field is what the request sends.
				activity.pendingPlayerKey = claim.getKey();
				activity.showBlockingLoading(activity
						.getString(R.string.txt_msg_loading));
				activity.gameManager.sendBossChallengeOrCheckAvatar(activity.pendingPlayerKey, false);
			}
		}
		dialog.dismiss();
	}
}
