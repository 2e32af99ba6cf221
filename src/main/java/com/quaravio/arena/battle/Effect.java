package com.quaravio.arena.battle;

/**
 * Used to inflict effects on targets.
 * 
 */
public final class Effect {

	private int kind;

	private int amount;

	/**
	 * Stays 0 unless setStacks is called.
	 */
	private int stacks;

	/**
	 * @param kind
	 *            The type of effect
	 * @param amount
	 *            The effect amount
	 */
	public Effect(int kind, int amount) {
		// Kind 1 blocks skills 116/216, kind 2 is set by taunts and skill 118, and kind 3 makes a
		// target immune to area hits.
		this.kind = kind;
		this.amount = amount;

	}

	public final int getKind() {
		return kind;
	}

	public final void setStacks(int stacks) {
		this.stacks = stacks;
	}

	public final int getAmount() {
		return amount;
	}

	public final int getStacks() {
		return stacks;
	}

}
