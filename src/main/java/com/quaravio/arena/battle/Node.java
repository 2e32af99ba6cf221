package com.quaravio.arena.battle;

/**
 * One unit of a battle record: its actor id ("a_0", "dd_1", "at_0"), its key (avatar id, pet id
 * or tower id), hp, display name, skin, type (1 hero, 2 pet, 3 squad, 4 second hero, 5 other,
 * 6 title unit), index and side.
 */
public final class Node {

	private String id;

	private String key;

	private int hp;

	private String title;

	private int skill;

	private int type;

	private int index;

	private boolean player;

	/**
	 * Fields are assigned only here and have no setters, so a Node never changes once built. No
	 * argument is checked, so nulls and negative values are stored as given.
	 */
	public Node(String id, String key, int hp, String title, int skill, int type, int index, boolean player) {
		this.id = id;
		this.key = key;
		this.hp = hp;
		this.title = title;
		this.skill = skill;
		this.type = type;
		this.index = index;
		this.player = player;
	}

	public final String getId() {
		return id;
	}

	public final String getKey() {
		return key;
	}

	public final int getHp() {
		return hp;
	}

	/**
	 * The display name; null for units read from ATK/DEF.
	 */
	public final String getTitle() {
		return title;
	}

	/**
	 * The skin id.
	 */
	public final int getSkill() {
		return skill;
	}

	public final int getType() {
		return type;
	}

	/**
	 * True for the attacking side.
	 */
	public final boolean isPlayer() {
		return player;
	}

}
