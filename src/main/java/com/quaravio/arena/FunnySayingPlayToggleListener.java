package com.quaravio.arena;

import android.view.View;
import android.widget.ImageButton;

import com.quaravio.util.FunnySettings;

/**
 * Flips the funny saying play setting and keeps the checkbox image in step with it.
 */
final class FunnySayingPlayToggleListener implements View.OnClickListener
{
	FunnySayingPlayToggleListener(AccountActivity accountActivity, ImageButton toggle)
	{
		this.activity = accountActivity;
		this.toggle = toggle;
	}

	final AccountActivity activity;
	private final ImageButton toggle;
	
	public final void onClick(View v)
	{
		// The stored setting, not the image, decides the new state.
		if (FunnySettings.getInstance().isFunny()) {
			// Image and setting change together in each branch, so an image out of step is
			// corrected by the next click.
			toggle.setImageResource(R.drawable.check_box_0);
			FunnySettings.getInstance().setFunny(false);
		}
		else {
			toggle.setImageResource(R.drawable.check_box_1);
			FunnySettings.getInstance().setFunny(true);
		}
	}
}
