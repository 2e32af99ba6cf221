/*
 * Each click flips the sound flag held by the SoundSettings singleton. It also sets the activity's
 * secondToggle image to match: check_box_1 when now enabled, check_box_0 when disabled.
 */
package com.quaravio.arena;

import android.view.View;

import com.quaravio.util.SoundSettings;

final class SecondOptionToggleListener implements View.OnClickListener
{
	SecondOptionToggleListener(AccountActivity accountActivity)
	{
		this.activity = accountActivity;
	}

	final AccountActivity activity;
	
	public final void onClick(View v)
	{
		if (SoundSettings.getInstance().isSoundEnabled()) {
			activity.secondToggle.setImageResource(R.drawable.check_box_0);
			SoundSettings.getInstance().setSoundEnabled(false);
		}
		else {
			activity.secondToggle.setImageResource(R.drawable.check_box_1);
			SoundSettings.getInstance().setSoundEnabled(true);
		}
 
      
	}
	
}
