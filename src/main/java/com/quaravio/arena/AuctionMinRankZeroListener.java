package com.quaravio.arena;

import android.view.View;
import android.widget.ImageButton;

/**
 * Selects auction tab 0, where all four check images are shown as checked.
 */
final class AuctionMinRankZeroListener implements View.OnClickListener {

	/** The button three. */
	private final ImageButton buttonThree;

	/** The button two. */
	private final ImageButton buttonTwo;

	/** The activity. */
	final ViewGroupActivity activity;

	/** The button four. */
	private final ImageButton buttonFour;

	/** The button one. */
	private final ImageButton buttonOne;

	/**
	 * Instantiates a new listener for selecting tab 0.
	 *
	 * @param activity
	 *            the view
	 * @param first
	 *            the button one
	 * @param second
	 *            the button two
	 * @param third
	 *            the button three
	 * @param fourth
	 *            the button four
	 */
	AuctionMinRankZeroListener(ViewGroupActivity activity, ImageButton first,
			ImageButton second, ImageButton third, ImageButton fourth) {
		// The four buttons are kept in order; onClick sets them all, so none may be null.
		this.activity = activity;
		this.buttonOne = first;
		this.buttonTwo = second;
		this.buttonThree = third;
		this.buttonFour = fourth;
	}

	/**
	 * Selects tab 0 and marks all four buttons as checked.
	 *
	 * @param button
	 *            the button's view
	 */
	@Override
	public final void onClick(View button) {
		// Tab N marks buttons N+1 to 4 as checked: tab 0 marks all four, tab 3 only the fourth.
		this.activity.auctionTab = 0;
		// check_box_1 is the checked image and check_box_0 the cleared one, as in the other tab
		// listeners.
		this.buttonOne.setBackgroundResource(R.drawable.check_box_1);
		this.buttonTwo.setBackgroundResource(R.drawable.check_box_1);
		this.buttonThree.setBackgroundResource(R.drawable.check_box_1);
		this.buttonFour.setBackgroundResource(R.drawable.check_box_1);
	}
}
