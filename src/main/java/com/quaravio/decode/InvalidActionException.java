/*
 * Checked exception whose message carries the rejected action number, for example "Action: 7".
 */
package com.quaravio.decode;

class InvalidActionException extends Exception {
	private static final long serialVersionUID = 7011354868156158958L;

	InvalidActionException(int action) {
		super("Action: " + action);
	}
}
