package com.dallevel.event;

/**
 * Receives the events NetClient posts on the main thread.
 */
public interface EventListener {

	/**
	 * Called on the main thread, so it may touch views but must not block.
	 */
	void onEvent(EventMessage msg);

}
