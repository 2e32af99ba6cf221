package com.quaravio.arena;

import android.view.View;

/**
 * Opens the level-up dialog from the account screen.
 */
final class AccountButtonListener implements View.OnClickListener
{
	AccountButtonListener(AccountActivity accountActivity)
	{
		this.activity = accountActivity;
	}

	final AccountActivity activity;
	
	public final void onClick(View v)
	{
		activity.showLevelUpDialog();
	}
	
}
