/*
 * A Combatant extended with a description and an active flag.
 */
package com.quaravio.arena.battle.model;

public interface Effect extends Combatant {

	public abstract String getDescription();

	public abstract boolean isActive();

}
