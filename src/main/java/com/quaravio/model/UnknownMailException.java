/*
 * Checked exception whose message carries the unrecognised mail type number, e.g. "Mail type: 7".
 */
package com.quaravio.model;

public class UnknownMailException extends Exception {

	private static final long serialVersionUID = 7030644026045383252L;

	public UnknownMailException(int type){
		super("Mail type: " + type);
	}
}
