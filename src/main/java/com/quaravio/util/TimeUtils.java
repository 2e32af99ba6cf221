package com.quaravio.util;

/**
 * Countdown texts for the remaining time of timed offers
 */
public final class TimeUtils {

	private TimeUtils() {
	}

	/**
	 * Formats a duration in milliseconds as "h:mm:ss", or as "mm:ss" when withHours is false (the
	 * hours then add to the minutes). Negative durations count as 0.
	 */
	public static final String formatDuration(long millis, Boolean withHours) {
		long seconds = Math.max(0L, millis) / 1000L;
		long minutes = seconds / 60L;
		seconds %= 60L;
		if (!withHours.booleanValue()) {
			return String.format("%02d:%02d", minutes, seconds);
		}
		return String.format("%d:%02d:%02d", minutes / 60L, minutes % 60L, seconds);
	}
}
