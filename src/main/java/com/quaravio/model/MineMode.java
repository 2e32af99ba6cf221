package com.quaravio.model;

/**
 * One harvest mode of a mine level, read from an entry of the level's "MODES": its id, the EX
 * value and the amount gathered (CNT).
 */
public final class MineMode {
	private int id;
	private int ex;
	private int amount;

	/**
	 * Values are stored as passed, with no range check.
	 */
	public MineMode(int id, int ex, int amount) {
		this.id = id;
		this.ex = ex;
		this.amount = amount;
	}

	public final int getId() {
		return id;
	}

	public final int getAmount() {
		return amount;
	}
}
