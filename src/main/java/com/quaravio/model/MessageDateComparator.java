/*
 * Compares Message2 objects by date in descending order, so a message dated 20 sorts before one
 * dated 10 (compare returns -1).
 */
package com.quaravio.model;

import java.util.Comparator;

final class MessageDateComparator implements Comparator {

	final MessageBoard board;

	MessageDateComparator(MessageBoard messageboard) {
		board = messageboard;
	}

	// newest messages first
	@Override
	public final int compare(Object obj1, Object obj2) {
		Message2 m1 = (Message2) obj1;
		Message2 m2 = (Message2) obj2;
		// Equal dates return 0.
		return m1.date - m2.date > 0L ? -1 : m1.date == m2.date ? 0 : 1;
	}
}
