/*
 * Reports a failed resource sync to the callback through onResponse with code 1 and no payload.
 */
package com.quaravio.request;

final class SyncErrorTask implements Runnable {
	
	private final ServerRequests callback;
	final ResourceSyncTask task;

	SyncErrorTask(ResourceSyncTask task, ServerRequests callback) {
		this.task = task;
		this.callback = callback;
	}
	
	@Override
	public final void run() {
		callback.onResponse(1, null);
	}
}
