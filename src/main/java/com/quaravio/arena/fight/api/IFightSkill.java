/*
 * Read-only description of a skill: id, name, type, stat values, strength range, targeting, flags
 * and count.
 */
package com.quaravio.arena.fight.api;

public interface IFightSkill {

	int getSid();
	
	String getSkillName();
	
	int getType();
	
	int getAgility();
	
	int getSpeed();
	
	int getMinStrength();
	
	int getMaxStrength();
	
	int getTargetType();
	
	boolean isReturn();
	
	boolean isHit();
	
	int getMaxCount();
	
	int getAffect();
}
