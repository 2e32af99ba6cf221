/*
 * Click handler for the defender icon in a battle row; it reports that fighter's key2 through the
 * listener's onFailure, as the left icon does.
 */
package com.quaravio.arena;

import android.view.View;

import com.quaravio.model.Fighter;

final class RightBattleClickListener implements View.OnClickListener {
	final BattleListAdapter adapter;

	private final Fighter battle;

	RightBattleClickListener(BattleListAdapter adapter, Fighter fighter) {
		this.adapter = adapter;
		battle = fighter;
	}

	public final void onClick(View v) {
		adapter.listener.onFailure(battle.getKey2());
	}
}
