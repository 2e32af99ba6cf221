package com.quaravio.arena;

/**
 * Each constant's name() is sent as the BILLING_REQUEST value, so renaming one changes the
 * request.
 */
public enum RequestType {
	/**
	 * Checks if billing is supported.
	 */
	CHECK_BILLING_SUPPORTED,

	/**
	 * Requests a purchase.
	 */
	REQUEST_PURCHASE,

	/**
	 * Confirms that purchase notifications have been received.
	 */
	CONFIRM_NOTIFICATIONS,

	/**
	 * Gets purchase information.
	 */
	GET_PURCHASE_INFORMATION
}
