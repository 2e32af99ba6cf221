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
		// Never returns 0, so equal dates compare as greater both ways and the order among them is
		// not fixed.
		return m1.date - m2.date > 0L ? -1 : 1;
	}
}
