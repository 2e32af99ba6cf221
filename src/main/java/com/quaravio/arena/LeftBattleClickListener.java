/*
 * Click handler for the attacker icon in a battle row; it reports that fighter's key2 through the
 * adapter listener's onFailure.
 */
package com.quaravio.arena;

import android.view.View;

import com.quaravio.model.Fighter;

final class LeftBattleClickListener implements View.OnClickListener {
	final BattleListAdapter adapter;

	private final Fighter battle;

	LeftBattleClickListener(BattleListAdapter adapter, Fighter fighter) {
		this.adapter = adapter;
		battle = fighter;
	}

	public final void onClick(View v) {
		adapter.listener.onFailure(battle.getKey2());
	}
}
