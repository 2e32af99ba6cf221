/*
 * Handles a tap on the left fighter icon in a battle row, sending that fighter's id to the
 * adapter's ResultListener through onFailure.
 */
package com.quaravio.arena;

import android.view.View;
import android.view.View.OnClickListener;

import com.quaravio.model.PlayerRecord;

final class LeftFighterSelectListener implements OnClickListener {
	
	final BattleListAdapter2 parent;
	private final PlayerRecord fighter;
	
	LeftFighterSelectListener(final BattleListAdapter2 adapter, final PlayerRecord record) {
		super();
		this.parent = adapter;
		this.fighter = record;
	}

	@Override
	public void onClick(View v) {
		this.parent.listener.onFailure(fighter.getId());
	}
}
