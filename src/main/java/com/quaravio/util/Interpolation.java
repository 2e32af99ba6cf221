package com.quaravio.util;

/**
 * Interpolates integer values
 */
public final class Interpolation {

	/**
	 * Computes an interpolated value, given a range of values to be
	 * interpolated between
	 * 
	 * @param start
	 *            the initial value
	 * @param end
	 *            the end value
	 * @param maxSteps
	 *            the total number of interpolation steps
	 * @param currentStep
	 *            the current step number of the interpolated value
	 * @return the current interpolated value
	 */
	public static final int interpolate(int start, int end, int maxSteps,
			int currentStep) {

		// Equal endpoints or zero steps return start without dividing.
		if (start != end && maxSteps != 0) {
			// currentStep + 1 is used, so the last step, maxSteps - 1, lands exactly on end.
			// Math.round rounds halves up. For example, start 0, end 10 and maxSteps 4 give 3, 5,
			// 8, 10.
			return start
					+ Math.round(((float) (currentStep + 1) * (end - start))
							/ maxSteps);
		} else {
			return start;
		}
	}
}
