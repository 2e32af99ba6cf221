/*
 * Caches the three text views of one luck rank row and stores itself as the row's tag so
 * LuckRankAdapter can reuse it.
 */
package com.quaravio.arena;

import android.view.View;
import android.widget.TextView;

final class LuckRankHolder {
	
	final LuckRankAdapter adp;
	
	TextView idView;
	TextView nameView;
	TextView itemView;
	
	LuckRankHolder(LuckRankAdapter adp, View row) {
		this.adp = adp;
		idView = (TextView) row.findViewById(R.id.id);
		nameView = (TextView) row.findViewById(R.id.name);
		itemView = (TextView) row.findViewById(R.id.item);
		// The tag lets getView take this holder from a recycled row instead of looking the views
		// up again.
		row.setTag(this);
	}
	
	// Black for enabled rows, red for disabled ones.
	final void applyEnabled(boolean enabled) {
		int color	= (enabled	?	0xFF000000
								:	0xFFFF0000);
		idView.setTextColor(color	);
		nameView.setTextColor(color	);
		itemView.setTextColor(color	);
	}
}
