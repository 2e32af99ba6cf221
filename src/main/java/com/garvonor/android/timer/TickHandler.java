/*
 * On each tick message, recomputes the ticker's elapsed, run and remaining times, then calls the
 * listener while holding the ticker's monitor.
 */
package com.garvonor.android.timer;

import android.os.Handler;
import android.os.Message;

final class TickHandler extends Handler {

	final Ticker	ticker;

	TickHandler(Ticker ticker) {
		this.ticker = ticker;
	}

	@Override
	public final void handleMessage(Message m) {
		ticker.elapsed = System.currentTimeMillis()
			- ticker.startTime;
		ticker.runTime = ticker.elapsed - ticker.pausedTime;
		ticker.remaining = ticker.limit - ticker.runTime;

		synchronized (ticker) {
			ticker.listener.onTick();
		}
	}
}
