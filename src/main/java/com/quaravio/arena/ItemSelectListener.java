/*
 * Takes the member at the clicked position from memberAdapter and opens its avatar by passing that
 * RankedProfile's getKey2 value to viewAvatar.
 */
package com.quaravio.arena;

import android.view.View;
import android.widget.AdapterView;

import com.quaravio.model.RankedProfile;

final class ItemSelectListener implements AdapterView.OnItemClickListener {

	ItemSelectListener(ViewGroupActivity a) {
		activity = a;
	}

	final ViewGroupActivity activity;
	
	public final void onItemClick(AdapterView arg0, View arg1, int arg2,
			long arg3) {
		final RankedProfile item = activity.memberAdapter.getMember(arg2);
		activity.viewAvatar(item.getKey2());
	}

}
