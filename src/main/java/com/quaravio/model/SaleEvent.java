package com.quaravio.model;

/**
 * A timed top-up sale: its start and end in server time, and the bonus and price rates it
 * applies (1 means unchanged).
 */
public final class SaleEvent {
	private long startTime;
	private long endTime;
	private float bonusRate;
	private float priceRate;

	/**
	 * Times and rates are stored as given; nothing here keeps startTime before endTime or the
	 * rates above zero.
	 */
	public SaleEvent(long startTime, long endTime, float bonusRate, float priceRate) {
		this.startTime = startTime;
		this.endTime = endTime;
		this.bonusRate = bonusRate;
		this.priceRate = priceRate;
	}

	public final long getStartTime() {
		return startTime;
	}

	public final long getEndTime() {
		return endTime;
	}

	public final float getBonusRate() {
		return bonusRate;
	}

	public final float getPriceRate() {
		return priceRate;
	}
}
