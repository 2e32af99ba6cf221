package com.quaravio.util;

import android.content.Context;

import com.quaravio.arena.R;
import com.quaravio.request.ServerRequests;

/**
 * Helper class that formats a time into text
 */
public final class TimeFormat {

	/**
	 * Returns an age bucket for a timestamp, measured against the server time:
	 * 0 under 20 minutes, 1 under an hour, 2 under 12 hours, 3 under a day, 4
	 * under three days and 5 otherwise
	 * 
	 * @param timestamp
	 *            a timestamp representing a point in the past
	 * @return an age bucket code
	 */
	public static final int getAgeBucket(long timestamp) {
		// Ages are measured against server time, so the device clock plays no part. A future
		// timestamp gives a negative age and falls in bucket 0.
		final long currentTime = ServerRequests.getInstance().getElapsedTime();

		// Limits in milliseconds: 1,200,000; 3,600,000; 43,200,000; 86,400,000; and 259,200,000.
		// The long casts keep the products in long arithmetic.
		return currentTime - timestamp < (long) 20 * 60000 ? 0
				: currentTime - timestamp < (long) 60 * 60000 ? 1
						: currentTime - timestamp < (long) 12 * 60 * 60000 ? 2
								: currentTime - timestamp < (long) 24 * 60 * 60000 ? 3
										: currentTime - timestamp < (long) 3 * 24 * 60 * 60000 ? 4
												: 5;
	}

	/**
	 * Returns a string describing a time difference in minutes, hours or days,
	 * followed by a word telling whether it lies in the future or the past
	 * 
	 * @param value
	 *            the time difference in milliseconds; positive values lie in
	 *            the future
	 * @param context
	 *            Context to retrieve the localized strings
	 * @return a string describing the time difference
	 */
	public static final String formatElapsed(long value, Context context) {

		String s;
		String minSuffixStr;
		// The division is integer long division, so it truncates before ceil has any effect. For
		// example, 119,999 ms gives 1 minute, and anything under 60,000 ms gives 0.
		long length = (long) Math.ceil(Math.abs(value) / 60000L);

		// Zero minutes gives "right now" for a future time and "just now" for a past time, with no
		// suffix.
		if (length == 0) {
			return context.getString(value > 0 ? R.string.txt_msg_right_now
					: R.string.txt_msg_just_now);
		} else {
			if (length < 60) {
				s = String.valueOf(length) + " "
						+ context.getString(R.string.txt_minutes);
			} else if ((length = Math.round(length / 60f)) < 24) {
				s = String.valueOf(length) + " "
						+ context.getString(R.string.txt_hours);
			} else {
				length = Math.round(length / 24f);
				s = String.valueOf(length) + " "
						+ context.getString(R.string.txt_days);
			}

			// A value of exactly 0 counts as the past.
			minSuffixStr = context.getString(value > 0 ? R.string.txt_after
					: R.string.txt_before);
			return s + " " + minSuffixStr;
		}
	}

	/**
	 * Returns the text of formatElapsed placed into the localized time message
	 * format
	 * 
	 * @param value
	 *            the time difference in milliseconds; positive values lie in
	 *            the future
	 * @param context
	 *            Context to retrieve the localized string
	 * @return a user-friendly message describing the time difference
	 */
	public static final String formatTimeMessage(long value, Context context) {
		// The message format must have one placeholder for the elapsed text.
		return context.getString(R.string.txt_msg_time_format,
				formatElapsed(value, context));
	}
}
