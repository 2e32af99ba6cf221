package com.quaravio.arena;

import android.view.View;
import android.widget.ImageButton;

/**
 * Selects auction tab 2; only the third and fourth buttons show checked.
 */
final class AuctionMinRankTwoListener implements View.OnClickListener {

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
	 * Instantiates a new listener for selecting tab 2.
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
	AuctionMinRankTwoListener(ViewGroupActivity activity, ImageButton first,
			ImageButton second, ImageButton third, ImageButton fourth) {
		// The third and fourth arguments are the buttons shown checked, so argument order decides
		// which images change.
		this.activity = activity;
		this.buttonOne = first;
		this.buttonTwo = second;
		this.buttonThree = third;
		this.buttonFour = fourth;
	}

	/**
	 * Selects tab 2 and marks the third and fourth buttons as checked.
	 *
	 * @param button
	 *            the button's view
	 */
	@Override
	public final void onClick(View button) {
		// The first two buttons are cleared and the last two set.
		this.activity.auctionTab = 2;
		// Every image is rewritten here, so leftovers from an earlier tab selection are always
		// overwritten.
		this.buttonOne.setBackgroundResource(R.drawable.check_box_0);
		this.buttonTwo.setBackgroundResource(R.drawable.check_box_0);
		this.buttonThree.setBackgroundResource(R.drawable.check_box_1);
		this.buttonFour.setBackgroundResource(R.drawable.check_box_1);
	}
}
