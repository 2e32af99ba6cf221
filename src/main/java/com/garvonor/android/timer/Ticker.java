package com.garvonor.android.timer;

import android.os.Handler;

/**
 * This class is a simple timer that sends tick events at a configurable
 * interval.
 */
public final class Ticker {

	/**
	 * State 0 is stopped, 1 is running and 2 is paused; the tick loop exits on any value other
	 * than 1 or 2.
	 */
	byte			state				= 0;
	int				interval			= 1000;
	long			startTime			= 0;
	private long	stopOffset			= 0;
	/** Amount of time that timer has been paused. */
	long			pausedTime			= 0;
	/** Total amount of time timer has run (elapsedTime - pauseTime) */
	long			runTime				= 0;
	/**
	 * Total amount of time remaining on timer if limit is set. Always limit -
	 * runTime.
	 */
	long			remaining			= 0;
	/**
	 * Total elapsed time since timer started. Total of running time and paused
	 * time.
	 */
	long			elapsed				= 0;
	/**
	 * Timer limit in milliseconds.
	 */
	long			limit				= 0;

	/** Lock for coordination between the worker thread and stop() */
	Object			lock				= new Object();

	/** The most recently started worker thread. */
	private Thread	worker				= null;

	/** The listener to send tick events to */
	TickListener	listener			= null;

	/**
	 * Built when the Ticker is constructed, so the handler is bound to that thread's looper and
	 * onTick runs there, not on the worker thread.
	 */
	Handler			tickHandler			= new TickHandler(this);

	/**
	 * Constructs a new ticker with the given interval.
	 * 
	 * @param interval
	 *        the desired interval.
	 */
	public Ticker(int interval) {
		this.interval = interval;
		limit = 0;
	}

	/**
	 * Does nothing unless stopped. On restart the paused time and start time are reset, so elapsed
	 * time counts again from zero.
	 */
	public final void start() {
		if (state != 0) {
			return;
		}
		if (worker != null) {
			try {
				worker.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		pausedTime = 0;
		stopOffset = 0;
		startTime = System.currentTimeMillis();
		state = 1;

		// Each start creates a fresh worker thread, after the previous one has seen state 0 and exited.
		worker = new Thread(new TickLoop(this));
		worker.start();
	}

	/**
	 * Sets the tick listener.
	 * 
	 * @param listener
	 *        the listener to receive tick events.
	 */
	public final void setListener(TickListener listener) {
		this.listener = listener;
	}

	/**
	 * The notify wakes the worker out of its interval wait, so it leaves the loop at once instead
	 * of after up to one interval.
	 */
	public final void stop() {
		synchronized (lock) {
			state = 0;
			lock.notify();
		}
	}

}
