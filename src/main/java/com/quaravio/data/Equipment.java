/*
 * Wearable backpack item that adds a slot and four bonus stats to the common item data. All of
 * them are read in loadData, which the superclass constructor calls while it loads the verified
 * JSON file.
 */
package com.quaravio.data;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 装备类
 * 
 */
public class Equipment extends BackpackItem {
	/**
	 * Consecutive slot codes from 1 (ARMET) to 8 (BOOT).
	 */
	public static final int PART_ARMET = 1, PART_NECKLACE = PART_ARMET + 1,
			PART_STONE = PART_NECKLACE + 1, PART_ARMOR = PART_STONE + 1,
			PART_RING = PART_ARMOR + 1, PART_GLOVE = PART_RING + 1,
			PART_SASH = PART_GLOVE + 1, PART_BOOT = PART_SASH + 1;
	/**
	 * These fields have no initializers because loadData runs inside the superclass constructor,
	 * and an initializer would run afterwards and overwrite them.
	 */
	private int _part;

	/** 额外的属性值 */
	private int _strength, _agility, _speed, _hp;

	public Equipment(String file) throws IOException, JSONException, NoSuchAlgorithmException {
		super(file);
	}

	@Override
	protected void loadData(JSONObject object) throws JSONException {
		// TYPE is required, so a missing TYPE throws and the superclass deletes the item
		// directory. The stat keys are optional and default to 0.
		super.loadData(object);
		_part = object.getInt("TYPE");
		_strength = object.optInt("STR");
		_speed = object.optInt("SPD");
		_agility = object.optInt("AGL");
		_hp = object.optInt("HP");
	}

	public int getPart() {
		return _part;
	}

	@Override
	public int getItemType() {
		return 2;
	}

	public int getStrength() {
		return _strength;
	}

	public int getAgility() {
		return _agility;
	}

	public int getSpeed() {
		return _speed;
	}

	public int getHp() {
		return _hp;
	}
}
