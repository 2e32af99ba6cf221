/*
 * Combat stats for a pet, plus a type string.
 */
package com.quaravio.arena.fight.api;

public interface IFightPet extends IFight {
	
	String getFightType();
}
