/*
 * Holds the numbers a fighter's skill is resolved with. Three constructors fill different field
 * sets, recorded in variant: a full action skill, a single-value skill and a ranged-value trait.
 * The package-private getters expose these fields under different names, so callers must use the
 * mapping shown on each getter.
 */
package com.quaravio.arena.battle;

/**
 * Contains information about skills used by a fighter to resolve a fight action.
 * 
 */
public final class Skill {

	private int type;

	private String name;

	private int speed;

	private int power;

	private int priority;

	private int level;

	// 1, 2 or 3 depending on which constructor built the skill
	private int variant;

	private int range;

	private int minValue;

	private int maxValue;

	private int cooldown;

	private boolean ranged;

	private boolean passive;

	private int order;

	public Skill(int type, String name, int cooldown, boolean ranged, boolean passive, int level, int range,
			int power, int speed) {
		this.type = type;
		this.name = name;
		this.variant = 1;
		this.cooldown = cooldown;
		this.level = level;
		this.ranged = ranged;
		this.passive = passive;

		this.range = range;
		// Priority starts at 0 and is changed only through setUseCount.
		this.priority = 0;
		this.power = power;

		this.speed = speed;

	}

	public Skill(int type, String name, int minValue, int maxValue, int order) {
		this.type = type;
		this.name = name;
		this.variant = 3;

		this.minValue = minValue;
		this.maxValue = maxValue;
		this.order = order;

	}

	public Skill(int type, String name, int value) {
		this.type = type;
		this.name = name;
		this.variant = 2;

		// The single value is stored in range, so it is read back through getMaxUses.
		this.range = value;

	}

	public final int getLevel() {
		return level;
	}

	final void setUseCount(int value) {
		this.priority = value;
	}

	final int getMaxUses() {
		// Returns range, the value from the third constructor or the range argument of the first.
		return range;
	}

	final int getUseCount() {
		// Returns priority, which starts at 0 in the first constructor and is updated by
		// setUseCount.
		return priority;
	}

	final int getMinDamage() {
		// Returns power, which the first constructor fills from its power argument.
		return power;
	}

	final int getMaxDamage() {
		// Returns speed, which the first constructor fills from its speed argument.
		return speed;
	}

	final boolean isRanged() {
		return ranged;
	}

	final boolean isPassive() {
		return passive;
	}

	final int getType() {
		return type;
	}

	/**
	 * A trait's percent.
	 */
	final int getPercent() {
		// Returns minValue, filled only by the trait constructor.
		return minValue;
	}

	public final int getOrder() {
		return order;
	}

	public final int getWeight() {
		// Returns cooldown from the first constructor.
		return cooldown;
	}
}
