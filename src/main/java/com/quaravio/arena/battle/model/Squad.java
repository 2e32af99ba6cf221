/*
 * A Combatant grouping that adds a count, a title and Stats entries.
 */
package com.quaravio.arena.battle.model;

public interface Squad extends Combatant {

	public abstract int getCount();

	public abstract String getTitle();
	
	public abstract Stats[] getStats();

}
