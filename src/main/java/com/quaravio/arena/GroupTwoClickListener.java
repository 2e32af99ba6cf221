/*
 * On click, opens the defending group of one battle record through the adapter's activity, passing
 * false. A tap on the activity's own group, matched by groupId, does nothing.
 */
package com.quaravio.arena;

import android.view.View;

import com.quaravio.model.BattleRecord;

final class GroupTwoClickListener implements View.OnClickListener
{
	GroupTwoClickListener(WarRecordAdapter warRecordAdapter, BattleRecord record)
	{
		this.adapter = warRecordAdapter;
		this.record = record;
	}

	final WarRecordAdapter adapter;
	private final BattleRecord record;

	
	public final void onClick(View v)
	{
		String defendGroupId = record.getDefender().getId();
		if (!defendGroupId.equals(adapter.activity.groupId)) 
		{
			adapter.activity.openGroup(defendGroupId, false);
		}
		
	}
	
}
