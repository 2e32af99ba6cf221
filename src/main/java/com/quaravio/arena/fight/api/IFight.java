/*
 * Read-only combat stats and skills of one fighting unit.
 */
package com.quaravio.arena.fight.api;

public interface IFight {
	/**
	 * 单位等级
	 * @return
	 */
	int getFightLevel();
	
	int getFightHp();
	
	int getFightStrength();
	
	int getFightAgility();
	
	int getFightSpeed();
	 
	IFightSkill[] getFightSkills();
}
