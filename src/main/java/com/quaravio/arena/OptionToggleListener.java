/*
 * Each click flips the notification flag held by the NotifySettings singleton. It also sets the
 * activity's optionToggle image to match: check_box_1 when now enabled, check_box_0 when disabled.
 */
package com.quaravio.arena;

import android.view.View;

import com.quaravio.util.NotifySettings;

final class OptionToggleListener implements View.OnClickListener
{
	OptionToggleListener(AccountActivity accountActivity)
	{
		this.activity = accountActivity;
	}

	final AccountActivity activity;
	
	public final void onClick(View v)
	{
		if (NotifySettings.getInstance().isNotifyEnabled()) {
			activity.optionToggle.setImageResource(R.drawable.check_box_0);
			NotifySettings.getInstance().setNotifyEnabled(false);
		}
		else {
			activity.optionToggle.setImageResource(R.drawable.check_box_1);
			NotifySettings.getInstance().setNotifyEnabled(true);
		}
 
      
	}
	
}
