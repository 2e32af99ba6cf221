/*
 * On click, gives the activity's avatar view the selector drawable as background, then opens the
 * skin dialog for that activity.
 */
package com.quaravio.arena;

import android.view.View;

final class ResetClickListener implements View.OnClickListener
{
	ResetClickListener(AccountActivity accountActivity)
	{
		this.activity = accountActivity;
	}

	final AccountActivity activity;
	
	public final void onClick(View v)
	{
		activity.avatarView.setBackgroundResource(R.drawable.selector);
		AccountActivity.showSkinDialog(activity);
		
	}
	
}
