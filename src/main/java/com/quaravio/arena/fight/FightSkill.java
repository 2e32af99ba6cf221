/*
 * Holds one skill's data, built by one of three constructors. Active skills carry targeting, hit
 * and return flags and a strength range; passive skills carry only a maximum count; static skills
 * carry agility, speed and an affect value. Fields a constructor does not set keep Java defaults,
 * so passive and static skills report target type 0, the same value as TARGET_HERO.
 */
package com.quaravio.arena.fight;

public class FightSkill {

	public static final int SKILL_ACTIVE = 1;

	public static final int SKILL_PASSIVE = 2;

	public static final int SKILL_STATIC = 3;

	public static final int TARGET_HERO = 0;

	public static final int TARGET_PET = 1;

	public static final int TARGET_BOTH = 2;

	/**
	 * FightManager treats any target type below TARGET_ALL as a single-target skill.
	 */
	public static final int TARGET_ALL = 3;

	private int _sid;

	private String _skillName;

	private int _type;
	private int _targrtType;

	private int _maxCount;

	private int _currentCount;

	private int _minStrength;

	private int _maxStrength;

	/**
	 * When true, FightManager skips the defender's choice of reaction, so the blow lands as damage
	 * or as a state change.
	 */
	private boolean _isHit;

	/**
	 * FightManager reports a return after the action only if the user survives and has no remote
	 * weapon.
	 */
	private boolean _isReturn;

	private int _agility;

	private int _speed;

	private int _affect;

	public FightSkill(int sid, String skillName, boolean isHit,
			boolean isReturn, int targrtType, int maxCount, int minStrength,
			int maxStrength) {
		_sid = sid;
		_skillName = skillName;
		_type = SKILL_ACTIVE;

		_targrtType = targrtType;

		_isHit = isHit;
		_isReturn = isReturn;

		_maxCount = maxCount;

		_currentCount = 0;

		_minStrength = minStrength;

		_maxStrength = maxStrength;
	}

	public FightSkill(int sid, String skillName, int maxCount) {
		_sid = sid;
		_skillName = skillName;
		_type = SKILL_PASSIVE;

		_maxCount = maxCount;
	}

	public FightSkill(int sid, String skillName, int agility, int speed,
			int affect) {
		_sid = sid;
		_skillName = skillName;
		_type = SKILL_STATIC;
		_agility = agility;
		_speed = speed;
		_affect = affect;
	}

	void setCurrentCount(int currentCount) {
		this._currentCount = currentCount;
	}

	String getSkillName() {
		return _skillName;
	}

	public int getTargetType() {
		return _targrtType;
	}

	int getType() {
		return _type;
	}

	int getMaxCount() {
		return _maxCount;
	}

	int getCurrentCount() {
		return _currentCount;
	}

	int getMinStrength() {
		return _minStrength;
	}

	int getMaxStrength() {
		return _maxStrength;
	}

	boolean isHit() {
		return _isHit;
	}

	boolean isReturn() {
		return _isReturn;
	}

	int getSid() {
		return _sid;
	}

	public int getAgility() {
		return _agility;
	}

	public int getSpeed() {
		return _speed;
	}

	public int getAffect() {
		return _affect;
	}

}
