/*
 * Keeps the drawables of four radio buttons in step with the checked one. The checked button gets
 * check_box_1 and the other three get check_box_0, so the custom images follow the group's own
 * single-selection state.
 */
package com.quaravio.arena;

import android.widget.RadioButton;
import android.widget.RadioGroup;

final class RadioGroupCheckListener implements RadioGroup.OnCheckedChangeListener {
	final ViewGroupActivity activity;
	
	private final RadioButton firstButton;
	private final RadioButton secondButton;
	private final RadioButton thirdButton;
	private final RadioButton fourthButton;
	
	RadioGroupCheckListener(final ViewGroupActivity activity, final RadioButton firstButton, final RadioButton secondButton, final RadioButton thirdButton, final RadioButton fourthButton) {
		this.activity = activity;
		this.firstButton = firstButton;
		this.secondButton = secondButton;
		this.thirdButton = thirdButton;
		this.fourthButton = fourthButton;		
	}
	
	public final void onCheckedChanged(final RadioGroup group, final int checkedId) {
		// checkedId is compared with each button's id in turn. An id that matches none of them,
		// such as -1 after the group is cleared, leaves all four drawables as they were.
		if (checkedId == firstButton.getId()) {
			firstButton.setButtonDrawable(R.drawable.check_box_1);
			secondButton.setButtonDrawable(R.drawable.check_box_0);
			thirdButton.setButtonDrawable(R.drawable.check_box_0);
			fourthButton.setButtonDrawable(R.drawable.check_box_0);
		} else if (checkedId == secondButton.getId()) {
			secondButton.setButtonDrawable(R.drawable.check_box_1);
			firstButton.setButtonDrawable(R.drawable.check_box_0);
			thirdButton.setButtonDrawable(R.drawable.check_box_0);
			fourthButton.setButtonDrawable(R.drawable.check_box_0);
		} else if (checkedId == thirdButton.getId()) {
			thirdButton.setButtonDrawable(R.drawable.check_box_1);
			firstButton.setButtonDrawable(R.drawable.check_box_0);
			secondButton.setButtonDrawable(R.drawable.check_box_0);
			fourthButton.setButtonDrawable(R.drawable.check_box_0);
		} else if (checkedId == fourthButton.getId()) {
			fourthButton.setButtonDrawable(R.drawable.check_box_1);
			firstButton.setButtonDrawable(R.drawable.check_box_0);
			secondButton.setButtonDrawable(R.drawable.check_box_0);
			thirdButton.setButtonDrawable(R.drawable.check_box_0);
		}
	}
}
