/*
 * Each click flips the activity's friendOnly value, with any value other than 1 becoming 1, and
 * updates the friendToggle image. It then shows a blocking submitting message and sends the new
 * value through the game manager.
 */
package com.quaravio.arena;

import android.view.View;

final class SubmitToggleListener implements View.OnClickListener
{
	SubmitToggleListener(AccountActivity accountActivity)
	{
		this.activity = accountActivity;
	}

	final AccountActivity activity;
	
	public final void onClick(View v)
	{
		
		if(activity.friendOnly == 1)
		{
		     activity.friendOnly = 0;
             activity.friendToggle.setImageResource(R.drawable.check_box_0);
     
			
		}
		else
		{
			 activity.friendOnly = 1;
             activity.friendToggle.setImageResource(R.drawable.check_box_1);
     
		}
        activity.showBlockingLoading(activity.getString(R.string.txt_msg_submitting));
        activity.gameManager.sendSocialPermission(activity.friendOnly);
      
	}
	
}
