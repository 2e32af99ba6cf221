/*
 * Opens the tapped ranking row according to the activity's tab type: 16 and 32 open a group by the
 * entry's id, and any other value shows the avatar for the PlayerCard's key2.
 */
package com.quaravio.arena;

import android.view.View;
import android.widget.AdapterView;

import com.quaravio.model.HonorEntry;
import com.quaravio.model.PlayerCard;
import com.quaravio.model.RankEntry;

final class RankItemClickListener implements AdapterView.OnItemClickListener {
	
	final RankActivity activity;
	
	RankItemClickListener(RankActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView parent, View v, int position,
			long id) {
		HonorEntry prd;
		RankEntry rkd;
		PlayerCard ppd;
		
		// Each cast must match the item type of the adapter now on the list: HonorEntry for 16,
		// RankEntry for 32, PlayerCard otherwise.
		if (activity.tabType == 16) {
			prd = (HonorEntry) parent.getItemAtPosition(position);
			activity.openGroup(prd.getId(), false);
		}
		else if (activity.tabType == 32) {
			rkd = (RankEntry) parent.getItemAtPosition(position);
			activity.openGroup(rkd.getId(), false);
		}
		else {
			ppd = (PlayerCard) parent.getItemAtPosition(position);
			activity.viewAvatar(ppd.getKey2());
		}
	}
}
