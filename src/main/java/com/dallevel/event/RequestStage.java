package com.dallevel.event;

/**
 * Point of a NetClient request an event reports: queued, or finished (with or without error).
 */
public enum RequestStage {
	/**
	 * A RequestEnd event may carry an error, so check getError before using its data.
	 */
	AddRequest, RequestEnd
}
