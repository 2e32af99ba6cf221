package com.quaravio.arena;

import android.view.View;
import android.widget.ImageButton;

/**
 * Selects auction tab 3; only the fourth button shows checked.
 */
final class AuctionMinRankThreeListener implements View.OnClickListener {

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
	 * Instantiates a new listener for selecting tab 3.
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
	AuctionMinRankThreeListener(ViewGroupActivity activity, ImageButton first,
			ImageButton second, ImageButton third, ImageButton fourth) {
		// Argument order matters: the last button is the only one this listener marks checked.
		this.activity = activity;
		this.buttonOne = first;
		this.buttonTwo = second;
		this.buttonThree = third;
		this.buttonFour = fourth;
	}

	/**
	 * Selects tab 3 and marks only the fourth button as checked.
	 *
	 * @param button
	 *            the button's view
	 */
	@Override
	public final void onClick(View button) {
		// Three cleared and one set, the narrowest selection of the four tabs.
		this.activity.auctionTab = 3;
		// The tab is stored before the images change, and the clicked view is ignored, so any
		// button can carry this listener.
		this.buttonOne.setBackgroundResource(R.drawable.check_box_0);
		this.buttonTwo.setBackgroundResource(R.drawable.check_box_0);
		this.buttonThree.setBackgroundResource(R.drawable.check_box_0);
		this.buttonFour.setBackgroundResource(R.drawable.check_box_1);
	}
}
