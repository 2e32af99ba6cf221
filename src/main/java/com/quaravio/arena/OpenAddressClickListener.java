package com.quaravio.arena;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the game's address and exits.
 */
final class OpenAddressClickListener implements View.OnClickListener {

	/**
	 * Activity that starts the base listener.
	 */
	final Activity activity;
	
	/**
	 * Creates a address listener.
	 * 
	 * @param activity activity that creates the listener
	 */
	OpenAddressClickListener(Activity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		// The link comes from a string resource. After it opens, the process is killed.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri
				.parse(activity.getString(R.string.txt_msg_address_avatarFight)));
		activity.startActivity(intent);
		activity.finish();
		System.exit(0);
	}
}
