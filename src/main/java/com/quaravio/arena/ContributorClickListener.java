/*
 * When a name is tapped, opens the avatar of the profile captured at bind time by passing its
 * getKey2 value to the activity's viewAvatar.
 */
package com.quaravio.arena;

import android.view.View;

import com.quaravio.model.RankedProfile;

/**
 * On-click listener for contributors
 *
 */
final class ContributorClickListener implements View.OnClickListener
{
	private final RankedProfile contribution;
	final ContributionAdapter adapter;

	ContributorClickListener(ContributionAdapter contributionadapter, RankedProfile rankedprofile)
	{
		adapter = contributionadapter;
		contribution = rankedprofile;
	}

	@Override
	public final void onClick(View view)
	{
		adapter.activity.viewAvatar(contribution.getKey2());
	}
}
