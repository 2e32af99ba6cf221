/*
 * Holds the flag icon, the name and the four number views of one contribution row so
 * ContributionAdapter can rebind a recycled row without new lookups.
 */
package com.quaravio.arena;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder for a contribution row
 *
 */
final class ContributionHolder
{
	ImageView flagView;
	TextView goldView;
	TextView ironView;
	TextView stoneView;
	TextView nameView;
	TextView woodView;
	final ContributionAdapter adapter;

	ContributionHolder(ContributionAdapter contributionadapter)
	{
		adapter = contributionadapter;
	}
}
