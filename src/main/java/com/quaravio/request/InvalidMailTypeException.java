package com.quaravio.request;

/**
 * Thrown for a mail type that is not recognised.
 */
public final class InvalidMailTypeException extends Exception {

	/**
	 * Invalid mail type
	 * 
	 * @param type
	 */
	public InvalidMailTypeException(int type) {
		super("Mail type: " + type);
	}

}
