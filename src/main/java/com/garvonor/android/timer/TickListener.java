package com.garvonor.android.timer;

/**
 * This interface must be implemented by any classes that wish to receive tick
 * events from a ticker.
 */
public interface TickListener {

	/**
	 * Called when a tick event occurs.
	 */
	void onTick();
}
