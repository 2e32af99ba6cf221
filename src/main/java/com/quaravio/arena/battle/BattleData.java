/*
 * Records one battle between an attacking side and a defending side, and converts it to and from
 * JSON text. A record is either started empty with a round type and filled through the add
 * methods, or rebuilt from text that toJson produced. Each side keeps parallel name and hp string
 * lists, plus a Node list that every key lookup searches. Actions resolve their source and target
 * keys against those Node lists through findUnit, so the units must be added before any action
 * that names them. Unit keys carry a side prefix before an underscore: a, aa and at mark the
 * attack side.
 */
package com.quaravio.arena.battle;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BattleData {
	/**
	 * Starts an empty record that the add methods fill in; only the round type is set, and the
	 * flags and counts keep their default values.
	 */
	public BattleData(int type) {
		this.actions = new ArrayList();
		this.attackNames = new ArrayList();
		this.attackHp = new ArrayList();
		this.defenseNames = new ArrayList();
		this.defenseHp = new ArrayList();
		this.attackExtras = new ArrayList();
		this.defenseExtras = new ArrayList();
		this.attackUnits = new ArrayList();
		this.defenseUnits = new ArrayList();
		this.attackTargets = new ArrayList();
		this.defenseTargets = new ArrayList();
		this.roundType = type;
	}

	/**
	 * Rebuilds a record from toJson output. ATK, DEF, ATKHP, DEFHP and LST must be present, and
	 * ATKHP must hold a numeric string for every ATK name (DEFHP likewise for DEF), otherwise get
	 * or parseInt throws.
	 */
	public BattleData(String json) {
		this.actions = new ArrayList();
		this.attackNames = new ArrayList();
		this.attackHp = new ArrayList();
		this.defenseNames = new ArrayList();
		this.defenseHp = new ArrayList();
		this.attackExtras = new ArrayList();
		this.defenseExtras = new ArrayList();
		this.attackUnits = new ArrayList();
		this.defenseUnits = new ArrayList();
		this.attackTargets = new ArrayList();
		this.defenseTargets = new ArrayList();

		JSONObject root = null;
		try {
			root = new JSONObject(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		JSONArray atkArr = root.optJSONArray("ATK");
		for (int i = 0; i < atkArr.length(); ++i) {
			this.attackNames.add(atkArr.optString(i));
		}

		JSONArray defArr = root.optJSONArray("DEF");
		for (int i = 0; i < defArr.length(); ++i) {
			this.defenseNames.add(defArr.optString(i));
		}

		JSONArray atkHpArr = root.optJSONArray("ATKHP");
		for (int i = 0; i < atkHpArr.length(); ++i) {
			this.attackHp.add(atkHpArr.optString(i));
		}

		JSONArray defHpArr = root.optJSONArray("DEFHP");
		for (int i = 0; i < defHpArr.length(); ++i) {
			this.defenseHp.add(defHpArr.optString(i));
		}

		// The opt getters turn a missing key into false, 0 or an empty string rather than an
		// error.
		this.won = root.optBoolean("WIN");
		this.roundType = root.optInt("RTYPE");
		this.attackCount = root.optInt("ASKN");
		this.defenseCount = root.optInt("DSKN");
		this.attackName = root.optString("ATKNM");
		this.defenseName = root.optString("DEFNM");
		this.attackDisplayName = root.optString("ATKDNM");
		this.defenseDisplayName = root.optString("DEFDNM");

		// Base units get the keys a_0, a_1, ... by position. Only the first one carries the side's
		// ASKN count and type 1; the rest get 0 and type 2. For example, three ATK names give a_0
		// with type 1, then a_1 and a_2 with type 2.
		for (int i = 0; i < this.attackNames.size(); ++i) {
			String name = this.attackNames.get(i);
			int hp = Integer.parseInt(this.attackHp.get(i));
			int skillCount = (i == 0) ? this.attackCount : 0;
			int gen = (i == 0) ? 1 : 2;
			String key = "a_" + i;
			Node node = new Node(key, name, hp, null, skillCount, gen, i, true);
			this.attackUnits.add(node);
		}

		for (int i = 0; i < this.defenseNames.size(); ++i) {
			String name = this.defenseNames.get(i);
			int hp = Integer.parseInt(this.defenseHp.get(i));
			int skillCount = (i == 0) ? this.defenseCount : 0;
			int gen = (i == 0) ? 1 : 2;
			String key = "d_" + i;
			Node node = new Node(key, name, hp, null, skillCount, gen, i, false);
			this.defenseUnits.add(node);
		}

		// Extras are optional. The loop passes i + 100 and addAttackExtra adds another 100, so the
		// stored index is 200 + i; the third extra (i = 2) gets key aa_2 and index 202.
		if (root.has("ATKEX")) {
			JSONArray extArr = root.optJSONArray("ATKEX");
			for (int i = 0; i < extArr.length(); ++i) {
				JSONObject obj = extArr.optJSONObject(i);
				String title = obj.optString("KEY");
				int hp = obj.optInt("HP");
				String desc = obj.optString("NAME");
				int skillCount = obj.optInt("SKN");
				int gen = obj.optInt("TYPE");
				String key = "aa_" + i;
				this.addAttackExtra(key, title, hp, desc, skillCount, gen, (i + 100));
			}
		}

		if (root.has("DEFEX")) {
			JSONArray extArr = root.optJSONArray("DEFEX");
			for (int i = 0; i < extArr.length(); ++i) {
				JSONObject obj = extArr.optJSONObject(i);
				String title = obj.optString("KEY");
				int hp = obj.optInt("HP");
				String desc = obj.optString("NAME");
				int skillCount = obj.optInt("SKN");
				int gen = obj.optInt("TYPE");
				String key = "dd_" + i;
				this.addDefenseExtra(key, title, hp, desc, skillCount, gen, (i + 100));
			}
		}

		// optString returns an empty string for a missing key, so the emptiness check alone
		// decides whether a title unit of type 6 with zero hp is appended after the extras.
		this.attackTitle = root.optString("ATKT");
		this.defenseTitle = root.optString("DEFT");

		if ((this.attackTitle != null) && (!this.attackTitle.equals(""))) {
			Node node = new Node("at_0", this.attackTitle, 0, null, 0, 6, 0, true);
			this.attackUnits.add(node);
		}

		if ((this.defenseTitle != null) && (!this.defenseTitle.equals(""))) {
			Node node = new Node("dt_0", this.defenseTitle, 0, null, 0, 6, 0, false);
			this.defenseUnits.add(node);
		}

		// Actions are read last because addAction resolves R and P against the unit lists, which
		// must already hold every base, extra and title unit. P is optional; when it is absent the
		// target key stays null and findUnit returns null for it.
		JSONArray lstActions = root.optJSONArray("LST");
		for (int i = 0; i < lstActions.length(); ++i) {
			JSONObject actObj = lstActions.optJSONObject(i);
			String ref = actObj.optString("R");
			int count = actObj.optInt("A");

			String subKey = null;
			if (actObj.has("P")) {
				subKey = actObj.optString("P");
			}

			this.addAction(ref, count, subKey);
		}
	}

	/**
	 * Picks the side from the text before the first underscore: a, aa and at search the attack
	 * units, and any other prefix searches the defense units. Returns the first unit whose getId()
	 * equals the key. Returns null for a null key, for a key without an underscore, or when
	 * nothing matches.
	 */
	private Node findUnit(String key) {
		Node unit = null;
		if (key != null) {
			if (key.contains("_")) {
				String[] parts = key.split("_");
				// keys prefixed with a, aa or at belong to the attacking side
				boolean isAttack = parts[0].equals("a") || parts[0].equals("aa") || parts[0].equals("at");

				if (isAttack) {
					for (int i = 0; i < this.attackUnits.size(); i++) {
						Node current = this.attackUnits.get(i);
						if (current.getId().equals(key)) {
							unit = current;
							break;
						}
					}
				} else {
					for (int i = 0; i < this.defenseUnits.size(); i++) {
						Node current = this.defenseUnits.get(i);
						if (current.getId().equals(key)) {
							unit = current;
							break;
						}
					}
				}
			}
		}

		return unit;
	}

	/**
	 * Writes the names, hp strings, scalars, extras and actions, but not the Node lists
	 * themselves; the parsing constructor rebuilds those from these entries. Display names and
	 * titles are skipped when they are null.
	 */
	public final String toJson() {
		JsonWriter writer = new JsonWriter();

		writer.writeStringArray("ATK", this.attackNames);
		writer.writeStringArray("DEF", this.defenseNames);
		writer.writeStringArray("ATKHP", this.attackHp);
		writer.writeInt("RTYPE", this.roundType);
		writer.writeStringArray("DEFHP", this.defenseHp);
		writer.writeBoolean("WIN", this.won);
		writer.writeInt("ASKN", this.attackCount);
		writer.writeInt("DSKN", this.defenseCount);
		writer.writeString("ATKNM", this.attackName);
		writer.writeString("DEFNM", this.defenseName);

		if (this.attackDisplayName != null) {
			writer.writeString("ATKDNM", this.attackDisplayName);
		}

		if (this.defenseDisplayName != null) {
			writer.writeString("DEFDNM", this.defenseDisplayName);
		}

		if (this.attackTitle != null) {
			writer.writeString("ATKT", this.attackTitle);
		}

		if (this.defenseTitle != null) {
			writer.writeString("DEFT", this.defenseTitle);
		}

		// Only the extras lists are written here; base units and title units are not included.
		ArrayList<JsonWriter> exList = new ArrayList();
		for (int i = 0; i < this.attackExtras.size(); ++i) {
			Node node = this.attackExtras.get(i);
			JsonWriter nodeWriter = new JsonWriter();
			nodeWriter.writeString("KEY", node.getKey());
			nodeWriter.writeInt("HP", node.getHp());
			nodeWriter.writeString("NAME", node.getTitle());
			nodeWriter.writeInt("SKN", node.getSkill());
			nodeWriter.writeInt("TYPE", node.getType());
			exList.add(nodeWriter);
		}
		writer.writeObjectArray("ATKEX", exList);

		exList = new ArrayList();
		for (int i = 0; i < this.defenseExtras.size(); ++i) {
			Node node = this.defenseExtras.get(i);
			JsonWriter nodeWriter = new JsonWriter();
			nodeWriter.writeString("KEY", node.getKey());
			nodeWriter.writeInt("HP", node.getHp());
			nodeWriter.writeString("NAME", node.getTitle());
			nodeWriter.writeInt("SKN", node.getSkill());
			nodeWriter.writeInt("TYPE", node.getType());
			exList.add(nodeWriter);
		}
		writer.writeObjectArray("DEFEX", exList);

		// Each action's source must be non-null here, so its R key must have matched a unit when
		// addAction ran.
		exList = new ArrayList();
		for (int i = 0; i < this.actions.size(); ++i) {
			Slot s = this.actions.get(i);
			JsonWriter slotWriter = new JsonWriter();
			slotWriter.writeString("R", s.getSource().getId());
			slotWriter.writeInt("A", s.getIndex());
			slotWriter.writeString("P", s.getLabel());
			exList.add(slotWriter);
		}
		writer.writeObjectArray("LST", exList);

		return writer.build();
	}

	public final void setAttackCount(int count) {
		this.attackCount = count;
	}

	/**
	 * Appends to the parallel name and hp lists and to the unit list. The fighter's getTitle()
	 * becomes the unit key and must have the form prefix_number, so a_3 yields index 3; otherwise
	 * the split or parseInt throws. A fighter in state 1 also sets the side name from getTitle2(),
	 * and when several are in state 1 the last one wins.
	 */
	protected final void addAttacker(Fighter fighter) {
		this.attackNames.add(fighter.getName());
		if (fighter.getState() == 1) {
			this.attackName = fighter.getTitle2();
		}

		this.attackHp.add(Integer.toString(fighter.getMaxHp()));

		String name = fighter.getName();
		int hp = fighter.getMaxHp();
		int skill = fighter.getTier();
		int state = fighter.getState();
		String gen = fighter.getTitle();
		int index = Integer.parseInt(gen.split("_")[1]);
		String title = fighter.getTitle2();
		Node unit = new Node(gen, name, hp, title, skill, state, index, true);
		this.attackUnits.add(unit);
	}

	/**
	 * Records the position of the first attack unit whose getId() equals the key. A key that
	 * matches nothing also records 0, the same value as the first unit.
	 */
	protected final void addAttackTarget(String key) {
		int idx = 0;
		for (int i = 0; i < this.attackUnits.size(); i++) {
			Node node = this.attackUnits.get(i);
			if (node.getId().equals(key)) {
				idx = i;
				break;
			}
		}
		this.attackTargets.add(Integer.valueOf(idx));
	}

	/**
	 * Either lookup may yield null. The Slot receives the raw target key as well as the resolved
	 * target node.
	 */
	protected final void addAction(String sourceKey, int index, String targetKey) {
		Node source = this.findUnit(sourceKey);
		Node target = this.findUnit(targetKey);
		Slot slot = new Slot(source, index, targetKey);
		slot.setTarget(target);
		this.actions.add(slot);
	}

	/**
	 * Stores the title so toJson writes ATKT, and adds the unit with its index offset by 100.
	 * After parsing, the title comes back as an at_0 unit of type 6 with zero hp, whatever key and
	 * state were passed here.
	 */
	protected final void addAttackTitleUnit(String key, String title, int skill, String name, int hp, int state,
			int index) {
		this.attackTitle = title;
		Node unit = new Node(key, title, skill, name, hp, state, 100 + index, true);
		this.attackUnits.add(unit);
	}

	public final void setWon(boolean won) {
		this.won = won;
	}

	public final void setDefenseCount(int count) {
		this.defenseCount = count;
	}

	/**
	 * Mirrors addAttacker for the defense side; a fighter in state 1 sets the defense name.
	 */
	protected final void addDefender(Fighter fighter) {
		this.defenseNames.add(fighter.getName());
		if (fighter.getState() == 1) {
			this.defenseName = fighter.getTitle2();
		}

		this.defenseHp.add(Integer.toString(fighter.getMaxHp()));

		String name = fighter.getName();
		int hp = fighter.getMaxHp();
		int skill = fighter.getTier();
		int state = fighter.getState();
		String gen = fighter.getTitle();
		String title = fighter.getTitle2();
		int index = Integer.parseInt(gen.split("_")[1]);
		Node unit = new Node(gen, name, hp, title, skill, state, index, false);
		this.defenseUnits.add(unit);
	}

	/**
	 * Mirrors addAttackTarget over the defense units; an unmatched key also records 0.
	 */
	protected final void addDefenseTarget(String key) {
		int idx = 0;
		for (int i = 0; i < this.defenseUnits.size(); i++) {
			Node node = this.defenseUnits.get(i);
			if (node.getId().equals(key)) {
				idx = i;
				break;
			}
		}
		this.defenseTargets.add(Integer.valueOf(idx));
	}

	/**
	 * Mirrors addAttackTitleUnit; the title is written as DEFT and comes back as a dt_0 unit on
	 * parsing.
	 */
	protected final void addDefenseTitleUnit(String key, String title, int skill, String name, int hp, int state,
			int index) {
		this.defenseTitle = title;
		Node unit = new Node(key, title, skill, name, hp, state, (100 + index), false);
		this.defenseUnits.add(unit);
	}

	public final boolean isWon() {
		return this.won;
	}

	/**
	 * Returns the internal list itself, so any changes the caller makes affect this record.
	 */
	public final ArrayList<Slot> getActions() {
		return this.actions;
	}

	/**
	 * Adds the same node both to the extras list, which toJson writes, and to the unit list, which
	 * findUnit searches. The stored index is 100 + index.
	 */
	protected final void addAttackExtra(String id, String title, int hp, String desc, int skill, int type, int index) {
		Node node = new Node(id, title, hp, desc, skill, type, (100 + index), true);
		this.attackExtras.add(node);
		this.attackUnits.add(node);
	}

	public final String getAttackName() {
		return this.attackName;
	}

	protected final void addDefenseExtra(String id, String title, int hp, String desc, int skill, int type, int index) {
		Node node = new Node(id, title, hp, desc, skill, type, (100 + index), false);
		this.defenseExtras.add(node);
		this.defenseUnits.add(node);
	}

	public final String getDefenseName() {
		return this.defenseName;
	}

	public final String getAttackDisplayName() {
		return this.attackDisplayName;
	}

	public final String getDefenseDisplayName() {
		return this.defenseDisplayName;
	}

	/**
	 * Returns the internal list itself, not a copy.
	 */
	public final ArrayList<Node> getAttackUnits() {
		return this.attackUnits;
	}

	/**
	 * Throws IndexOutOfBoundsException when no attacker name has been recorded yet.
	 */
	public final String getFirstAttackName() {
		return this.attackNames.get(0);
	}

	public final ArrayList<Node> getDefenseUnits() {
		return this.defenseUnits;
	}

	/**
	 * Actions in the order they were added; written as LST.
	 */
	private ArrayList<Slot> actions;
	/**
	 * Parallel with attackHp: entry i of each list describes base attacker i, with its hp kept as
	 * a decimal string.
	 */
	private ArrayList<String> attackNames;
	private ArrayList<String> attackHp;
	private ArrayList<String> defenseNames;
	private ArrayList<String> defenseHp;
	/**
	 * The subset of attackUnits that toJson writes as ATKEX.
	 */
	private ArrayList<Node> attackExtras;
	private ArrayList<Node> defenseExtras;
	/**
	 * Every attack-side unit (base, extra and title nodes), searched by findUnit and
	 * addAttackTarget.
	 */
	private ArrayList<Node> attackUnits;
	private ArrayList<Node> defenseUnits;
	private boolean won;
	private int roundType;
	/**
	 * Written as ASKN; on parsing, only the first base attacker receives it.
	 */
	private int attackCount;
	private int defenseCount;
	private String attackName;
	private String defenseName;
	private String attackDisplayName;
	private String defenseDisplayName;
	/**
	 * Positions in attackUnits recorded by addAttackTarget; these are never serialized.
	 */
	private ArrayList<Integer> attackTargets;
	private ArrayList<Integer> defenseTargets;
	/**
	 * Written as ATKT when non-null; a non-empty value adds an at_0 unit on parsing.
	 */
	private String attackTitle;
	private String defenseTitle;
}
