package com.quaravio.model;

/**
 * The single "category:..." entry carried by a lottery mail (type 14). Category 1 marks the wood
 * lottery.
 */
public final class MailPayload {
	private int category;

	/**
	 * A payload whose first field is not a number throws NumberFormatException.
	 */
	public MailPayload(String payload) {
		// Only the text before the first colon is parsed; for example, "1:7" gives 1.
		this.category = Integer.parseInt(payload.split(":")[0]);
	}

	public final int getCategory() {
		return category;
	}
}
