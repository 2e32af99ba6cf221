package com.quaravio.arena.battle.model;

/**
 * A skill definition read by the fighter: type 1 active, 2 reaction, 3 trait.
 */
public interface EffectDef {
	/** 取得技能编号 */
	public abstract int deleteLocalData();

	/** 取得名称 */
	public abstract String getBasePath();

	/**
	 * Each accessor below returns one value of the definition as it stands; none of them combines
	 * fields or takes arguments.
	 */
	public abstract int getEnemyType();

	public abstract int getWeight();

	public abstract boolean isMustHit();

	public abstract int getMax();

	public abstract int getMinStr();

	public abstract int getMaxStr();

	public abstract int getAgility();

	public abstract int getSpeed();

	public abstract int getAfc();

	public abstract int getTargetType();

	public abstract boolean isReturn();
}
