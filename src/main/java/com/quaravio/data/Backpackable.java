/*
 * Common contract for items held in a backpack: the JSON keys and effect prefixes their data uses,
 * plus their type, required level and picture path, on top of Versionable.
 */
package com.quaravio.data;

public interface Backpackable extends Versionable {
	static final String MAIN_PIC = "m.png";
	
	static final String HP_KEY = "HP";
	static final String STRENGTH_KEY = "STR";
	static final String AGILITY_KEY = "AGL";
	static final String SPEED_KEY = "SPD";
	/**
	 * BackpackItem reads this key with optInt, so an item without it gets required level 0.
	 */
	static final String REQUIRED_LV_KEY = "REQLV";
	static final String ATTACK_SOUND_KEY = "ASND";
	static final String DEFEND_SOUND_KEY = "DSND";
	static final String TYPE_KEY = "TYPE"; 
	static final String ATTACK_EFFECT_PRE = "a-"; // 攻击时效果文件存放的路径前缀
	static final String EFFECT_KEY = "EFF";
	static final String ATTACKED_EFFECT_PRE = "d-"; // 被攻击效果
	static final String MAX_STRENGTH_KEY = "MAXSTR";
	static final String MIN_STRENGTH_KEY = "MINSTR";

	int getItemType();

	int getRequiredLv();
	
	String getPicPath();
}
