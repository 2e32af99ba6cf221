package com.quaravio.arena;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * The explore map's steps after a move: 1 hides the reward panel, 2 shows it when a landing text
 * was set and ends the roll, 3 starts the boss fight (ending the roll when the screen resumes), 4
 * ends the roll after that fight.
 */
final class ExploreMapHandler extends Handler {
	final ExploreMapActivity activity;

	ExploreMapHandler(ExploreMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.rewardLayout.setVisibility(View.GONE);
			break;
		case 2:
			if (activity.rewardShown) {
				activity.rewardShown = false;
				activity.rewardLayout.setVisibility(View.VISIBLE);
			}
			endRoll();
			break;
		case 3:
			// Set before the fight opens, so the roll ends when this screen resumes rather than
			// here.
			activity.resumePending = true;
			// Needs bossId to be non-null; endRoll sets it back to null.
			activity.openFight(activity.bossId.longValue());
			break;
		case 4:
			endRoll();
			break;
		default:
			break;
		}
	}

	private void endRoll() {
		// Clearing busy and setting idle before refresh lets the refreshed screen accept the next
		// move.
		activity.bossId = null;
		activity.gameManager.setBusy(false);
		activity.idle = true;
		activity.refresh();
	}
}
