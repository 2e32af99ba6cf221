package com.quaravio.util;

import com.quaravio.model.ChatMessage;

import java.util.Comparator;

/**
 * Comparator to sort messages in order of descending date (most recent first)
 */
public final class DescendingRankComparator implements Comparator {

	/**
	 * Newer dates sort first. Arguments must be ChatMessage, or the cast throws
	 * ClassCastException.
	 */
	@Override
	public final int compare(Object obj, Object obj1) {
		final ChatMessage friendsMessage = (ChatMessage) obj;
		final ChatMessage friendsMessage1 = (ChatMessage) obj1;
		// Explicit comparisons are used instead of subtracting the dates, so a large long
		// difference cannot overflow the sign.
		return friendsMessage.getDate() < friendsMessage1.getDate() ? 1
				: friendsMessage.getDate() > friendsMessage1.getDate() ? -1
						: 0;
	}
}
