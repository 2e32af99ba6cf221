package com.quaravio.arena;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Starts the arena service whenever a broadcast is received.
 */
public class ArenaReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Every broadcast, whatever its action, starts the service; an already running service
		// just receives another start call.
		context.startService(new Intent(context, ArenaService.class));
	}
}
