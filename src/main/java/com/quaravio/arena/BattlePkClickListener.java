/*
 * Click handler for a battle row's PK button. It reports the battle id, both fighters' names and
 * the defender's key2 to the adapter's ResultListener, which is read at click time.
 */
package com.quaravio.arena;

import android.view.View;

import com.quaravio.model.Fighter;

final class BattlePkClickListener implements View.OnClickListener {
	final BattleListAdapter adapter;

	private final long requestId;
	private final Fighter leftBattle;
	private final Fighter rightBattle;

	BattlePkClickListener(BattleListAdapter adapter, long requestId,
			Fighter leftBattle, Fighter rightBattle) {
		this.adapter = adapter;
		this.requestId = requestId;
		this.leftBattle = leftBattle;
		this.rightBattle = rightBattle;
	}

	public final void onClick(View v) {
		adapter.listener.onResult(requestId, leftBattle.getName(), rightBattle
				.getName(), rightBattle.getKey2());
	}
}
