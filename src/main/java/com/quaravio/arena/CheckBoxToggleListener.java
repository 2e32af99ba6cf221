/*
 * Click handler that flips a check box image on each click, keeping the click count in a
 * one-element array supplied by the caller, so the caller can read the count afterwards.
 */
package com.quaravio.arena;

import android.view.View;
import android.widget.ImageView;

final class CheckBoxToggleListener implements View.OnClickListener {

	final BaseBackpackActivity activity;
	
	private final int[] clickCount;
	
	private final ImageView checkBox;
	
	CheckBoxToggleListener(BaseBackpackActivity activity,
			int[] clickCount, ImageView checkBox) {
		this.activity = activity;
		this.clickCount = clickCount;
		this.checkBox = checkBox;
	}

	@Override
	public final void onClick(View v) {
		clickCount[0]++;
		// Starting from 0, the first click makes the count 1 (odd) and shows check_box_0; the
		// second makes it 2 and shows check_box_1.
		if (clickCount[0] % 2 == 0) {
			checkBox.setImageResource(R.drawable.check_box_1);
		} else if (clickCount[0] % 2 == 1) {
			checkBox.setImageResource(R.drawable.check_box_0);
		}
	}
	
}
