package com.quaravio.arena;

/**
 * Response codes returned by the billing service.
 */
public enum ResponseCode {
	/**
	 * Matched by ordinal against RESPONSE_CODE, so the order must stay as the numbers show.
	 */
	RESULT_OK, // 0
	RESULT_USER_CANCELED, // 1
	RESULT_SERVICE_UNAVAILABLE, // 2
	RESULT_BILLING_UNAVAILABLE, // 3
	RESULT_ITEM_UNAVAILABLE, // 4
	RESULT_DEVELOPER_ERROR, // 5
	RESULT_ERROR // 6
}
