/*
 * Holds a shared, mutable list of two message type keys, MSG and MPER, filled once when the class
 * loads.
 */
package com.quaravio.request;

import java.util.ArrayList;

public final class MessageTypes {
	public static final ArrayList<String> types = new ArrayList<String>();

	static {
		MessageTypes.types.add("MSG");
		MessageTypes.types.add("MPER");
	}
}
