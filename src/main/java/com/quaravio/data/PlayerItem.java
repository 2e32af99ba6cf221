/*
 * Effect and sound data a fight needs for an item: effect type, attack and defend frame sequences,
 * and sound ids.
 */
package com.quaravio.data;

import java.util.ArrayList;

public interface PlayerItem {
	/** 特效类型 */
	public int getEffectType();

	/** 攻击特效的序列帧 */
	public ArrayList<String> get_attackEffect();

	/** 防御特效的序列帧 */
	public ArrayList<String> get_defendEffect();
	
	public int getAttackSound();
	
	public int getDefendSound();
}
