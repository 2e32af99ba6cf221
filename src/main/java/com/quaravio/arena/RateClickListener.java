/*
 * A tap on the bound view opens the activity's level-up dialog through showLevelUpDialog.
 */
package com.quaravio.arena;

import android.view.View;

final class RateClickListener implements View.OnClickListener
{
	RateClickListener(AccountActivity accountActivity)
	{
		this.activity = accountActivity;
	}

	final AccountActivity activity;
	
	public final void onClick(View v)
	{
		activity.showLevelUpDialog();
	}
	
}
