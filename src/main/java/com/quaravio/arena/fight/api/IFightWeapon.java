/*
 * Read-only description of a weapon: id, name, type, stats, strength range and two flags.
 */
package com.quaravio.arena.fight.api;

public interface IFightWeapon {

	int getWid();
	
	String getWeaponName();
	
	int getType();
	
	int getAgility();
	
	int getSpeed();
	
	int getMinStrength();
	
	int getMaxStrength();
	
	boolean isRemote();
	
	boolean isMultiple();
}
