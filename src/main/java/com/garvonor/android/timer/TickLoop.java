/*
 * Worker loop of a Ticker. In state 1 it posts a tick and waits up to one interval, and in state 2
 * it waits for notify or interrupt. Any other state ends the thread.
 */
package com.garvonor.android.timer;

final class TickLoop	implements Runnable {

	final Ticker			ticker;

	TickLoop(Ticker ticker) {
		this.ticker = ticker;
	}

	@Override
	public final void run() {
		while (true) {
			synchronized (ticker.lock) {
				if (ticker.state == 1) {

					try {
						ticker.tickHandler.sendEmptyMessage(0);
						// A timed wait on the lock rather than a sleep, so stop's notify wakes it
						// at once.
						ticker.lock.wait(ticker.interval);
					} catch (InterruptedException iex) {
						/* do nothing */
					}

				} else if (ticker.state == 2) {
					try {
						/*
						 * paused -- wait for interrupt
						 */
						ticker.lock.wait();
					} catch (InterruptedException iex) {
						/* on interrupt re-loop */
					}
				} else {
					break;
				}
			}
		}
	}

}
