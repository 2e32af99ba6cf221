package com.quaravio.arena;

import android.view.View;
import android.widget.ImageButton;

/**
 * Selects auction tab 1; every button but the first shows checked.
 */
final class AuctionMinRankOneListener implements View.OnClickListener {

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
	 * Instantiates a new listener for selecting tab 1.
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
	AuctionMinRankOneListener(ViewGroupActivity activity, ImageButton first,
			ImageButton second, ImageButton third, ImageButton fourth) {
		// Each tab listener gets the same four buttons in the same order, so swapping arguments
		// would check the wrong images.
		this.activity = activity;
		this.buttonOne = first;
		this.buttonTwo = second;
		this.buttonThree = third;
		this.buttonFour = fourth;
	}

	/**
	 * Selects tab 1 and marks all buttons but the first as checked.
	 *
	 * @param button
	 *            the button's view
	 */
	@Override
	public final void onClick(View button) {
		// Same pattern as the other tab listeners: the buttons before index 1 are cleared.
		this.activity.auctionTab = 1;
		// All four images are set on every click, so the result never depends on which tab was
		// chosen before.
		this.buttonOne.setBackgroundResource(R.drawable.check_box_0);
		this.buttonTwo.setBackgroundResource(R.drawable.check_box_1);
		this.buttonThree.setBackgroundResource(R.drawable.check_box_1);
		this.buttonFour.setBackgroundResource(R.drawable.check_box_1);
	}
}
