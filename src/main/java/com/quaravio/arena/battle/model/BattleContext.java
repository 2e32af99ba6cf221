package com.quaravio.arena.battle.model;

/**
 * Battle weights and chances, in percent, shared by every fighter.
 */
public interface BattleContext {
	/**
	 * Each value is an int, so a chance finer than one whole percent cannot be given.
	 */
	public abstract int getAttack();

	public abstract int getBattle();

	public abstract int getBlock();

	public abstract int getCritical();

	public abstract int getDamage();

	public abstract int getDodge();

	public abstract int getDrop();

	public abstract int getFirst();

	public abstract int getSquad();
}
