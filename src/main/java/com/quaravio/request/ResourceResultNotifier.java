/*
 * Reports the outcome of one resource download to the callback with code 25 and the owning
 * GameDataManager. onEvent is used when the download succeeded, and onResponse when it failed.
 */
package com.quaravio.request;

final class ResourceResultNotifier implements Runnable {
	private final ServerRequests callback;
	final ResourceSyncTask task;
	private final boolean success;

	ResourceResultNotifier(ResourceSyncTask task, boolean success,
			ServerRequests callback) {
		this.task = task;
		this.success = success;
		this.callback = callback;
	}

	@Override
	public final void run() {
		if (success) {
			callback.onEvent(25, task.owner);
		} else {
			callback.onResponse(25, task.owner);
		}

	}
}
