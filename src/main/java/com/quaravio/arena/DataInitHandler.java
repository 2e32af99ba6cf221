package com.quaravio.arena;

import android.os.Handler;
import android.os.Message;

import com.dallevel.app.Messenger;

/**
 * Result of the game data load of a launch screen (ArenaApplication.initialize): -1 shows that the
 * data failed to load; 0, ready, leaves the screen waiting for its start button.
 */
final class DataInitHandler extends Handler
{
	private final Messenger messenger;

	DataInitHandler(Messenger messenger)
	{
		this.messenger = messenger;
	}

	@Override
	public void handleMessage(Message message)
	{
		// Only -1 is handled; any other what, including 0, leaves the screen as it was.
		if (message.what == -1)
			messenger.showMessage(R.string.txt_error_data_initial_failed);
	}
}
