/*
 * A Combatant that also exposes a text label and declares nothing else.
 */
package com.quaravio.arena.battle.model;

public interface Ability extends Combatant {
	public abstract String getLabel();
}
