/*
 * Static skill lookups built once when the class loads. cardIds maps eight ids to Enemy skills
 * fetched from GameDataManager. passiveCardIds holds 16 ids and aktiveCardIds holds 7. Id 1002 is
 * in both sets, and all eight card ids are also passive.
 */
package com.quaravio.battle;

import com.quaravio.arena.battle.Node;
import com.quaravio.arena.battle.Slot;
import com.quaravio.model.Enemy;
import com.quaravio.request.GameDataManager;

import java.util.HashMap;
import java.util.HashSet;

final class SkillRegistry extends Slot
{
	private static HashMap cardIds;
	private static HashSet passiveCardIds;
	private static HashSet aktiveCardIds;

	static
	{
		cardIds=new HashMap();
		passiveCardIds=new HashSet();
		aktiveCardIds=new HashSet();
		// Running in the static initializer means GameDataManager must be able to serve these
		// skills the first time this class is touched.
		GameDataManager gdb=GameDataManager.getInstance();
		cardIds.put(Integer.valueOf(107),gdb.getSkill(107));
		cardIds.put(Integer.valueOf(116),gdb.getSkill(116));
		cardIds.put(Integer.valueOf(216),gdb.getSkill(216));
		cardIds.put(Integer.valueOf(117),gdb.getSkill(117));
		cardIds.put(Integer.valueOf(118),gdb.getSkill(118));
		cardIds.put(Integer.valueOf(218),gdb.getSkill(218));
		cardIds.put(Integer.valueOf(119),gdb.getSkill(119));
		cardIds.put(Integer.valueOf(120),gdb.getSkill(120));
		passiveCardIds.add(Integer.valueOf(4));
		passiveCardIds.add(Integer.valueOf(7));
		passiveCardIds.add(Integer.valueOf(8));
		passiveCardIds.add(Integer.valueOf(6));
		passiveCardIds.add(Integer.valueOf(3));
		passiveCardIds.add(Integer.valueOf(14));
		passiveCardIds.add(Integer.valueOf(15));
		passiveCardIds.add(Integer.valueOf(117));
		passiveCardIds.add(Integer.valueOf(107));
		passiveCardIds.add(Integer.valueOf(116));
		passiveCardIds.add(Integer.valueOf(216));
		passiveCardIds.add(Integer.valueOf(118));
		passiveCardIds.add(Integer.valueOf(218));
		passiveCardIds.add(Integer.valueOf(119));
		passiveCardIds.add(Integer.valueOf(120));
		passiveCardIds.add(Integer.valueOf(1002));
		aktiveCardIds.add(Integer.valueOf(11));
		aktiveCardIds.add(Integer.valueOf(5));
		aktiveCardIds.add(Integer.valueOf(10));
		aktiveCardIds.add(Integer.valueOf(18));
		aktiveCardIds.add(Integer.valueOf(19));
		aktiveCardIds.add(Integer.valueOf(20));
		aktiveCardIds.add(Integer.valueOf(1002));
	}

	SkillRegistry(Node node,int slot,String tag)
	{
		super(node,slot,tag);
	}

	public static final Enemy cardOf(int cardNumber)
	{
		// Ids not registered above give null.
		return (Enemy)cardIds.get(Integer.valueOf(cardNumber));
	}

	/**
	 * Membership test only; an id may be passive and active at once, as 1002 is.
	 */
	public static final boolean isPassive(int skillId)
	{
		return passiveCardIds.contains(Integer.valueOf(skillId));
	}

	public static final boolean isActive(int cardId)
	{
		return aktiveCardIds.contains(Integer.valueOf(cardId));
	}
}
