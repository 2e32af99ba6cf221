/*
 * On click, asks the adapter's activity to start a fight for the stored round's id, passing three
 * empty strings and the fixed number 3.
 */
package com.quaravio.arena;

import android.view.View;

import com.quaravio.model.BattleRound;

final class RoundFlagClickListener implements View.OnClickListener
{
	RoundFlagClickListener(BattleRoundAdapter warRecordAdapter, BattleRound roundList)
	{
		this.adapter = warRecordAdapter;
		this.round = roundList;
	}

	final BattleRoundAdapter adapter;
	private final BattleRound round;

	
	public final void onClick(View v)
	{
		adapter.activity.startFight(round.getId(), "", "", "", 3);
		
	}
	
}
