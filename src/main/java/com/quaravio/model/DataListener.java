/*
 * Receives DataEvent notices, with one method for updates and one for errors.
 */
package com.quaravio.model;

import java.util.EventListener;

public interface DataListener extends EventListener {
	public void onUpdate(DataEvent event);
	public void onError(DataEvent event);
}
