/*
 * Checked exception carrying a status code in its message; for example, 404 gives "Status
 * Code:404".
 */
package com.quaravio.data;

public class ServerException extends Exception {
	private static final long serialVersionUID = 2388309154382733296L;

	public ServerException(int statusCode) {
		super("Status Code:" + statusCode);
	}
}
