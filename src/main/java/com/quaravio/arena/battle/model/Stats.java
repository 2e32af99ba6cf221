/*
 * Read-only record of a unit's key, id and type, its minimum and maximum strength, agility, speed,
 * and two boolean flags.
 */
package com.quaravio.arena.battle.model;

public interface Stats {
	public abstract String getKey();

	public abstract int getUnitId();

	public abstract int getUnitType();

	public abstract int getMinStrength();

	public abstract int getMaxStrength();

	public abstract int getAgility();

	public abstract int getSpeed();

	public abstract boolean isMultiple();

	public abstract boolean isHidden();
}
