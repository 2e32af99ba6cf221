/*
 * Plus button of the percentage dialog: it raises valueHolder[0] by one, capped at 20, then
 * redraws the bar and the percent label.
 */
package com.quaravio.arena;

import android.view.View;
import android.widget.TextView;

final class PercentIncreaseListener implements View.OnClickListener {
	
	final RegionActivity activity;
	
	private final View barView;
	private final int[] valueHolder;
	private final View thumbView;
	private final TextView percentText;
	
	PercentIncreaseListener(RegionActivity activity2, int[] buff, View view1, View view2, TextView view3) {
		this.activity = activity2;
		// Element 0 is changed in place, so any other holder of this array sees the new value.
		this.valueHolder = buff;
		this.barView = view1;
		this.thumbView = view2;
		this.percentText = view3;
	}
	
	public final void onClick(View v) {
		valueHolder[0]++;
		// Example: at 20 a click gives 21, which is clamped back to 20, so the value never goes
		// above 20.
		if(valueHolder[0] > 20)
			valueHolder[0] = 20;
		
		RegionActivity.updateRateButtons(valueHolder[0], barView, thumbView);
		percentText.setText(new StringBuilder(String.valueOf(valueHolder[0])).append("%").toString());
	}
}
