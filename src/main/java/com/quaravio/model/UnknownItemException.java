/*
 * The message omits the id when it is negative: type 3 with id -1 gives "Unknown item, type:3".
 */
package com.quaravio.model;

public final class UnknownItemException extends Exception {

	public UnknownItemException(int type, int id) {
		super(new StringBuilder("Unknown item, type:").append(type)
				.append(id >= 0 ? (",id:" + id) : "").toString());
	}

}
