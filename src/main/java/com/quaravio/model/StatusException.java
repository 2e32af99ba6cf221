/*
 * Signals an unexpected status code, carrying the code in the message text.
 */
package com.quaravio.model;

public final class StatusException extends Exception {
	public StatusException(int statusCode) {
		super("Status Code:" + statusCode);
	}
}
