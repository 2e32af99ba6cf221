/*
 * Defines the integer codes used for fight reports and skill ids, and holds one report entry made
 * of an actor, an action code and an optional string parameter. FightManager writes skill sids
 * straight into reports and compares them with ACTION codes, so both sets share one numbering.
 */
package com.quaravio.arena.fight;

public class FightResult {

	/**
	 * Combatant ids are built as prefix, separator and index, for example "d_1" for the defender's
	 * first pet.
	 */
	final static String ACTOR_ATTACKER = "a";
	final static String ACTOR_DEFENDER = "d";
	final static String ACTOR_SEPERETOR = "_";

	/**
	 * Action codes run from 1 to 19; some of them also act as skill sids, for example
	 * ACTION_BATTER and ACTION_THROWWEAPON are matched against an active skill's sid.
	 */
	public static final int ACTION_LEFTWEAPON = 1;

	public static final int ACTION_USEWEAPON = 2;

	public static final int ACTION_THROWWEAPON = 3;

	public static final int ACTION_ATTACK = 4;

	public static final int ACTION_DODGE = 5;

	public static final int ACTION_SQUELCH = 6;

	public static final int ACTION_BATTER = 7;

	public static final int ACTION_FIRST = 8;

	public static final int ACTION_RETURN = 9;

	public static final int ACTION_LOSEBLOOD = 10;

	public static final int ACTION_BLOCK = 11;

	public static final int ACTION_DEAD = 12;

	public static final int ACTION_CRIT = 13;

	public static final int ACTION_REMOTEATTACK = 14;

	public static final int ACTION_REMOTEATTACKMULTIPLE = 15;

	static final int ACTION_BATTERMULTIPLE = 16;

	public static final int ACTION_RECOVERY = 17;

	public static final int ACTION_BEPETROCHEMICAL = 18;

	public static final int ACTION_BEPOLYMORPH = 19;

	/**
	 * Skill codes start at 101, above every action code; they are not contiguous.
	 */
	public static final int SKILL_SURVIVED = 101;

	public static final int SKILL_LONGWEAPON_MASTER = 102;

	public static final int SKILL_SWORD_MASTER = 103;

	public static final int SKILL_DESPERATE = 107;

	public static final int SKILL_SQUELCH_MASTER = 105;

	public static final int SKILL_BATTER_MASTER = 109;

	public static final int SKILL_SHOOT_MASTER = 112;

	public static final int SKILL_CRIT_MASTER = 113;

	public static final int SKILL_HEAVYWEAPON_MASTER = 114;

	public static final int SKILL_THREEPET = 115;

	public static final int SKILL_PETROCHEMICAL = 116;

	public static final int SKILL_TORNADO = 117;

	public static final int SKILL_POLYMORPH = 118;

	public static final int SKILL_RAYTHEON = 119;

	private Actor _actor;

	private int _action;

	private String _parameter;

	public FightResult(Actor actor, int action, String parameter) {

		_actor = actor;
		_parameter = parameter;
		_action = action;
	}

	/**
	 * Parses a parameter such as "a_2" into an Actor with index 2, passing true only for the
	 * attacker prefix. A null parameter, or one without the separator, gives null. A non-numeric
	 * index throws NumberFormatException.
	 */
	public Actor getDefender() {
		Actor actor = null;

		if (_parameter != null) {

			if (_parameter.contains(ACTOR_SEPERETOR)) {
				String[] array = _parameter.split(ACTOR_SEPERETOR);

				int index = Integer.parseInt(array[1]);

				if (array[0].equals(ACTOR_ATTACKER)) {
					actor = new Actor(_parameter, index, true);

				}

				else {
					actor = new Actor(_parameter, index, false);
				}
			}

		}

		return actor;
	}

	public Actor getActor() {
		return _actor;
	}

	public String getParameter() {
		return _parameter;
	}

	public int getAction() {
		return _action;
	}

}
