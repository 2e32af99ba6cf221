package com.quaravio.data;

import com.quaravio.arena.fight.api.IFightSkill;
import com.quaravio.model.Utils;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 宠物。Its fight stats are percentages of the owner's stats (see AvatarPet), and its pictures
 * are the pose files in its directory, such as stand.png or attacked.png.
 */
public class Pet extends BackpackItem {
	private static final String ATTACKER_TYPE_KEY = "ATK", RANGE_KEY = "RNG",
			SKILL_KEY = "SKL";

	private int _hp, _strength, _agility, _speed;
	private int _attackerType;
	private int _range;
	private int _attackSound, _defendSound;
	/** Skill ids; they are looked up only when asked for, since skills may load after pets. */
	private int[] _skillIds;
	private Utils _utils;

	public Pet(String file, Utils utils) throws IOException, JSONException,
			NoSuchAlgorithmException {
		super(file);
		// _utils is assigned only after super(file) returns, so anything the superclass
		// constructor runs must not use it.
		_utils = utils;
	}

	@Override
	protected void loadData(JSONObject object) throws JSONException {
		super.loadData(object);
		// Absent stat keys read as 0.
		_hp = object.optInt(HP_KEY);
		_strength = object.optInt(STRENGTH_KEY);
		_agility = object.optInt(AGILITY_KEY);
		_speed = object.optInt(SPEED_KEY);
		// Attacker type 3 breathes fire and 4 throws fireballs; others bite. Defaults to 1.
		_attackerType = object.optInt(ATTACKER_TYPE_KEY, 1);
		_range = object.optInt(RANGE_KEY);
		_attackSound = object.optInt(ATTACK_SOUND_KEY);
		_defendSound = object.optInt(DEFEND_SOUND_KEY);
		JSONArray skills = object.optJSONArray(SKILL_KEY);
		// An absent SKL gives an empty array, never null, so getFightSkills can loop without a
		// check. A non-numeric entry makes getInt throw.
		_skillIds = new int[skills == null ? 0 : skills.length()];
		for (int i = 0; i < _skillIds.length; i++)
			_skillIds[i] = skills.getInt(i);
	}

	@Override
	public int getItemType() {
		return Versionable.ITEM_PET;
	}

	/**
	 * The pet id as text: the fight record names pets by it.
	 */
	public String getType() {
		return String.valueOf(_id);
	}

	public String getPic(String fileName) {
		// This is plain concatenation, so _baseDir has to end with a separator. For example,
		// getPic("stand.png") gives _baseDir + "stand.png".
		return _baseDir + fileName;
	}

	public int getAttackerType() {
		return _attackerType;
	}

	public int getRange() {
		return _range;
	}

	public int getAttackSound() {
		return _attackSound;
	}

	public int getDefendSound() {
		return _defendSound;
	}

	public int getFightHp() {
		return _hp;
	}

	public int getFightStrength() {
		return _strength;
	}

	public int getFightAgility() {
		return _agility;
	}

	public int getFightSpeed() {
		return _speed;
	}

	/**
	 * Pets fight at their owner's level (FightManager.createFightPet), so the share is 100%.
	 */
	public int getFightLevel() {
		return 100;
	}

	/**
	 * Skills that are not loaded are left out.
	 */
	public IFightSkill[] getFightSkills() {
		ArrayList<IFightSkill> list = new ArrayList<IFightSkill>();
		// The result follows SKL order, and a repeated id gives a repeated skill.
		for (int id : _skillIds) {
			Skill skill = _utils.getSkill(id);
			if (skill != null)
				list.add(skill);
		}
		return list.toArray(new IFightSkill[list.size()]);
	}
}
