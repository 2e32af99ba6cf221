/*
 * Handles the battle button in a battle row, forwarding the stored battle id, both fighter names
 * and the right fighter's id to the adapter's ResultListener. That listener is read at click time,
 * so it must already be set.
 */
package com.quaravio.arena;

import android.view.View;
import android.view.View.OnClickListener;

import com.quaravio.model.PlayerRecord;

final class BattleStartListener implements OnClickListener {

	private final PlayerRecord left;
	private final long battleId;
	private final PlayerRecord right;
	final BattleListAdapter2 parent;

	BattleStartListener(final BattleListAdapter2 adapter, final long battleId,
			final PlayerRecord left, final PlayerRecord right) {
		super();
		this.parent = adapter;
		this.battleId = battleId;
		this.left = left;
		this.right = right;
	}
	
	@Override
	public void onClick(View v) {
		this.parent.listener.onResult(battleId, left.getName(), right.getName(),
				right.getId());
	}

}
