package com.quaravio.arena.battle.model;

/**
 * Per-unit statistics read through a squad's getStats.
 */
public interface Stats {
	public abstract String getKey();

	/**
	 * Despite its name, declared to return an int value.
	 */
	public abstract int deleteLocalData();

	public abstract int getDefenseValue();

	public abstract boolean isHidden();

	public abstract boolean isPassive();

	public abstract int getKind();

	public abstract int getStatLevel();

	public abstract int getUnitCount();

	public abstract int getMaxHp();
}
