/*
 * Adds an id, weapons, pets and a skin id to the combat stats.
 */
package com.quaravio.arena.fight.api;

public interface IFightAvater extends IFight {
	
	String getFightAId();
	
	IFightWeapon[] getFightWeapons();
	
	IFightPet[] getFightPets();
	
	int getFightSkinId();
}
