/*
 * Carries the result of an extra actor behaviour on top of the base fight result. Static tables
 * answer whether an action number is an attack, is a defend, or maps to a skill. The tables are
 * filled once at class load. The skill table is filled by asking the Utils singleton for five
 * skill ids, so Utils must be usable before this class is first touched.
 */
package com.quaravio.decode;

import com.quaravio.arena.fight.Actor;
import com.quaravio.arena.fight.FightResult;
import com.quaravio.data.Skill;
import com.quaravio.model.Utils;

import java.util.HashMap;
import java.util.HashSet;

/**
 * 包含怪物扩展行为的结果数据
 */
class ExtendedResult extends FightResult {
	/**
	 * These three codes are in neither the attack set nor the defend set, so isAttackAction and
	 * isDefendAction both return false for them.
	 */
	static final int ACTION_RUN = 1001;
	static final int ACTION_WIN = 1002;
	static final int ACTION_ENTER = 1003;
	// 扩展行为形象和技能关联哈希
	private static HashMap<Integer, Skill> static_map = new HashMap<Integer, Skill>();
	// 扩展行为动作属性为攻击的集合
	private static HashSet<Integer> static_attackAction = new HashSet<Integer>();
	private static HashSet<Integer> static_defendAction = new HashSet<Integer>();
	static {
		Utils utils = Utils.getInstance();
		static_map.put(107, utils.getSkill(107));
		static_map.put(116, utils.getSkill(116));
		static_map.put(117, utils.getSkill(117));
		static_map.put(118, utils.getSkill(118));
		static_map.put(119, utils.getSkill(119));
		// 攻击行为
		static_attackAction.add(4);
		static_attackAction.add(7);
		static_attackAction.add(8);
		static_attackAction.add(6);
		static_attackAction.add(3);
		static_attackAction.add(14);
		static_attackAction.add(15);
		static_attackAction.add(117);
		static_attackAction.add(107);
		static_attackAction.add(116);
		static_attackAction.add(118);
		static_attackAction.add(119);
		// defend action
		static_defendAction.add(11);
		static_defendAction.add(5);
		static_defendAction.add(10);
		static_defendAction.add(18);
		static_defendAction.add(19);
	}

	/**
	 * Passes everything to FightResult unchanged and adds no state of its own.
	 */
	ExtendedResult(Actor actor, int action, String parameter) {
		super(actor, action, parameter);
	}

	/**
	 * Returns null for any action that is not one of the five registered skill ids.
	 */
	public static final Skill getSkillMap(int action) {
		return static_map.get(action);
	}

	public static final boolean isAttackAction(int action) {
		return static_attackAction.contains(action);
	}

	public static final boolean isDefendAction(int action) {
		return static_defendAction.contains(action);
	}
}
