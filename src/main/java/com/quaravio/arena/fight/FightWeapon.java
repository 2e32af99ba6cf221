/*
 * Holds a weapon's id, name, type, strength range, agility, speed, and its multiple and remote
 * flags; every field is set once in the constructor, and the class has no setters.
 */
package com.quaravio.arena.fight;

public class FightWeapon {

	private int _wId;

	private String _weaponName;

	private int _type;

	private int _minStrength;

	private int _maxStrength;

	private int _agility;

	private int _speed;

	private boolean _isMultiple;

	private boolean _isRemote;

	public FightWeapon(int wId, String weaponName, int type, int minStrength,
			int maxStrength, int agility, int speed, boolean isMultiple,
			boolean isRemote) {
		_wId = wId;
		_type = type;
		_minStrength = minStrength;
		_maxStrength = maxStrength;
		_weaponName = weaponName;
		_agility = agility;
		_speed = speed;
		_isMultiple = isMultiple;
		_isRemote = isRemote;
	}

	public int getwId() {
		return _wId;
	}

	String getWeaponName() {
		return _weaponName;
	}

	int getType() {
		return _type;
	}

	public int getMinStrength() {
		return _minStrength;
	}

	public int getMaxStrength() {
		return _maxStrength;
	}

	public int getAgility() {
		return _agility;
	}

	public int getSpeed() {
		return _speed;
	}

	public boolean isMultiple() {
		return _isMultiple;
	}

	/**
	 * FightManager uses this flag to report remote attacks instead of melee ones and to suppress
	 * the return report after a combatant acts.
	 */
	public boolean isRemote() {
		return _isRemote;
	}

}
