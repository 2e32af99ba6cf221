/*
 * Click handler tied to one battle record. On click it asks the owning adapter's activity to show
 * that record through showWarRecord.
 */
package com.quaravio.arena;

import android.view.View;

import com.quaravio.model.BattleRecord;

final class BattleClickListener implements View.OnClickListener
{
	BattleClickListener(WarRecordAdapter warRecordAdapter, BattleRecord record)
	{
		this.adapter = warRecordAdapter;
		this.record = record;
	}

	final WarRecordAdapter adapter;
	private final BattleRecord record;

	
	public final void onClick(View v)
	{
		adapter.activity.showWarRecord(record);
		
	}
	
}
