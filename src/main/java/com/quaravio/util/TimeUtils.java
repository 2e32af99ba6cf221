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
		// Example: 3725000 ms is 62 min 5 s. That shows as "1:02:05", or as "62:05" without hours.
		long seconds = Math.max(0L, millis) / 1000L;
		long minutes = seconds / 60L;
		seconds %= 60L;
		// A null withHours throws NullPointerException on unboxing.
		if (!withHours.booleanValue()) {
			return String.format("%02d:%02d", minutes, seconds);
		}
		return String.format("%d:%02d:%02d", minutes / 60L, minutes % 60L, seconds);
	}

	/**
	 * The day of the Christmas calendar on the device clock: 1 on 14 December up to 12 on
	 * Christmas Day, 0 on any other day.
	 */
	public static final int getChristmasDay() {
		java.util.Calendar now = java.util.Calendar.getInstance();
		// Uses the device's default time zone. Example: 14 December gives 1, and 25 December gives
		// 12.
		int day = now.get(java.util.Calendar.DAY_OF_MONTH) - 13;
		if (now.get(java.util.Calendar.MONTH) != java.util.Calendar.DECEMBER || day < 1 || day > 12) {
			return 0;
		}
		return day;
	}
}
