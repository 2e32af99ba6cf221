/*
 * Shows a full-screen splash image with no title bar, then moves to EnterGameActivity. Before
 * building the next intent, getNextIntent reloads the server line, string, sound, notification and
 * other settings singletons, so they are loaded before the game screen starts.
 */
package com.quaravio.arena;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.quaravio.request.ServerLineManager;
import com.quaravio.util.DeleteSettings;
import com.quaravio.util.FunnySettings;
import com.quaravio.util.LocalizedStrings;
import com.quaravio.util.NotifySettings;
import com.quaravio.util.SoundSettings;
import com.garvonor.android.splash.GradualSplashActivity;

public class SplashActivity extends GradualSplashActivity
{

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Window features must be requested before the superclass sets any content, so this runs
		// before super.onCreate.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected final int getImageResource()
	{
		return R.drawable.splash_bg;
	}

	@Override
	protected final int getBackgroundColor()
	{
		return Color.TRANSPARENT;
	}

	@Override
	protected final Intent getNextIntent()
	{
		// reload the settings
		ServerLineManager.getInstance().loadSettings(this);
		LocalizedStrings.getInstance().load(this);
		SoundSettings.getInstance().load(this);
		FunnySettings.getInstance().load(this);
		NotifySettings.getInstance().load(this);
		DeleteSettings.getInstance().load(this);

		Intent intent = new Intent(this, EnterGameActivity.class);
		// Passes the "KEY" flag as true to the game entry screen.
		intent.putExtra("KEY", true);
		return intent;
	}
}
