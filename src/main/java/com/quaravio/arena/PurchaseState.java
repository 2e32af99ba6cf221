package com.quaravio.arena;

/**
 * Represents the current state of a purchase
 *
 */
public enum PurchaseState {
	/**
	 * Order matters if values are matched by ordinal.
	 */
	PURCHASED,
	CANCELED,
	REFUNDED
}
