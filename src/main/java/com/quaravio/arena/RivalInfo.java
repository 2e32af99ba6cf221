package com.quaravio.arena;

/**
 * One purchase of a market purchase-state notification, sent to the game server as a receipt.
 */
public final class RivalInfo {
	private final String orderId;
	private final String itemId;
	/**
	 * Stored exactly as given, with no unit conversion in this class.
	 */
	private final long purchaseTime;
	private final String payload;
	/**
	 * Kept as the raw state code; this class does no mapping of its values.
	 */
	private final int purchaseState;

	/** The payload is the purchase's notification id, which is confirmed once the server has it. */
	RivalInfo(String orderId, String itemId, long purchaseTime, String payload, int purchaseState) {
		this.orderId = orderId;
		this.itemId = itemId;
		this.purchaseTime = purchaseTime;
		this.payload = payload;
		this.purchaseState = purchaseState;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getItemId() {
		return itemId;
	}

	public long getPurchaseTime() {
		return purchaseTime;
	}

	public String getPayload() {
		return payload;
	}

	public int getPurchaseState() {
		return purchaseState;
	}
}
