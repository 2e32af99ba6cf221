/*
 * Abstract fighter base that gives its stats and skills to the fight engine through IFight.
 * Subclasses fill the protected fields, and setSkillList rebuilds the skill list from a JSON array
 * of skill ids.
 */
package com.quaravio.data;

import com.quaravio.arena.fight.api.IFight;
import com.quaravio.model.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 战斗角色的基类
 * 
 */
public abstract class BaseAvatar implements IFight {

	protected String _name, _id;

	protected int _strenth, _agility, _speed, _hp;

	protected ArrayList<Skill> _skillList = new ArrayList<Skill>();

	@Override
	public int getFightHp() {
		return _hp;
	}

	@Override
	public int getFightStrength() {
		return _strenth;
	}

	@Override
	public int getFightAgility() {
		return _agility;
	}

	@Override
	public int getFightSpeed() {
		return _speed;
	}

	@Override
	public Skill[] getFightSkills() {
		// A new array is built on each call, so callers can't change _skillList through it, unlike
		// with getSkillList.
		Skill[] res = new Skill[_skillList.size()];
		_skillList.toArray(res);
		return res;
	}

	public final String getName() {
		return _name;
	}

	public final ArrayList<Skill> getSkillList() {
		return _skillList;
	}

	final protected void setSkillList(JSONArray arr, Utils utils) throws JSONException {
		// The list is cleared first, so if getInt throws on a bad element the list stays partly
		// rebuilt. Ids that utils doesn't know are skipped: for example, [3, 99, 5] with 99
		// unknown gives two skills.
		_skillList.clear();
		for (int i = 0, length = arr.length(); i < length; i++) {
			Skill skill = utils.getSkill(arr.getInt(i));
			if (skill != null)
				_skillList.add(skill);
		}
	}
}
