package com.quaravio.arena;

import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Keeps three radio buttons' images in step with the group's checked button.
 */
final class ArenaRadioTypeSelectListener implements RadioGroup.OnCheckedChangeListener {

	/** The first button. */
	private final RadioButton firstButton;

	/** The second button. */
	private final RadioButton secondButton;

	/** The third button. */
	private final RadioButton thirdButton;

	/** The activity. */
	final ViewGroupActivity activity;

	/**
	 * Instantiates a new listener for handling the check state change of three
	 * radio buttons.
	 *
	 * @param activity
	 *            the view
	 * @param first
	 *            the first check box
	 * @param second
	 *            the second check box
	 * @param third
	 *            the third check box
	 */
	ArenaRadioTypeSelectListener(ViewGroupActivity activity, RadioButton first,
			RadioButton second, RadioButton third) {
		this.activity = activity;
		this.firstButton = first;
		this.secondButton = second;
		this.thirdButton = third;
	}

	/**
	 * Called when the checked button changes. The checked button shows the
	 * checked box image, the others the empty one.
	 *
	 * @param group
	 *            the button group's view
	 * @param checkedId
	 *            the check box's id
	 */
	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// The checked button gets the check_box_1 image and the other two get check_box_0, so
		// exactly one shows checked.
		if (checkedId == this.firstButton.getId()) {
			this.firstButton.setButtonDrawable(R.drawable.check_box_1);
			this.secondButton.setButtonDrawable(R.drawable.check_box_0);
			this.thirdButton.setButtonDrawable(R.drawable.check_box_0);
		} else if (checkedId == this.secondButton.getId()) {
			this.firstButton.setButtonDrawable(R.drawable.check_box_0);
			this.secondButton.setButtonDrawable(R.drawable.check_box_1);
			this.thirdButton.setButtonDrawable(R.drawable.check_box_0);
		} else if (checkedId == this.thirdButton.getId()) {
			this.firstButton.setButtonDrawable(R.drawable.check_box_0);
			this.secondButton.setButtonDrawable(R.drawable.check_box_0);
			this.thirdButton.setButtonDrawable(R.drawable.check_box_1);
		}

	}
}
