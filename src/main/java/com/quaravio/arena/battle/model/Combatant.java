/*
 * Common read-only view of a battle participant: its combat numbers, name, level, type and the
 * EffectDef entries it carries.
 */
package com.quaravio.arena.battle.model;

public interface Combatant {
	/** 取得攻击力 */
	public abstract int getAttack();

	/** 取得防御力 */
	public abstract int getDefense();

	/** 取得血量 */
	public abstract int getHp();

	/** 取得名称 */
	public abstract String getName();

	public abstract int getLevel();

	public abstract EffectDef[] getAbilities();

	/** 取得类型 */
	public abstract int getType();

}
