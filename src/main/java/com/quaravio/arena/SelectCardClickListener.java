/*
 * On click, passes the card's getKey2 value to the activity's updateAffairsText, so the affairs
 * text follows the tapped card.
 */
package com.quaravio.arena;

import android.view.View;

import com.quaravio.model.PlayerCard;

class SelectCardClickListener implements View.OnClickListener {

	final ViewGroupActivity activity;

	private final PlayerCard pc;

	SelectCardClickListener(final ViewGroupActivity _activity,
			final PlayerCard _pc) {
		activity = _activity;
		pc = _pc;
	}

	@Override
	public void onClick(final View v) {
		activity.updateAffairsText(pc.getKey2());
	}
}
