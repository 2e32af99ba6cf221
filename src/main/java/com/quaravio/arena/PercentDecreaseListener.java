/*
 * Minus button of the percentage dialog: it lowers valueHolder[0] by one, with a floor of 0, then
 * redraws the bar and the percent label.
 */
package com.quaravio.arena;

import android.view.View;
import android.widget.TextView;

final class PercentDecreaseListener implements View.OnClickListener {
	
	final RegionActivity activity;
	
	private final View barView;
	private final int[] valueHolder;
	private final View thumbView;
	private final TextView percentText;
	
	PercentDecreaseListener(RegionActivity activity2, int[] buff, View view1, View view2, TextView view3) {
		this.activity = activity2;
		// Element 0 is the current percentage, changed in place so that any caller holding the
		// same array sees the new value.
		valueHolder = buff;
		barView = view1;
		thumbView = view2;
		percentText = view3;
	}
	
	public final void onClick(View v) {
		valueHolder[0]--;
		// Example: at 0 a click gives -1, which is clamped back to 0.
		if(valueHolder[0] < 0)
			valueHolder[0] = 0;
		
		RegionActivity.updateRateButtons(valueHolder[0], barView, thumbView);
		percentText.setText(new StringBuilder(String.valueOf(valueHolder[0])).append("%").toString());
	}
}
