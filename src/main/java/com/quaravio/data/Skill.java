/*
 * Skill item that serves both the fight engine (IFightSkill) and effect playback (PlayerItem). The
 * superclass constructor verifies and parses the data file and calls loadData for stats, flags,
 * sounds and effect type. This constructor then collects the attack and defend frame files from
 * the same directory. Fields set in loadData have no initializers, since an initializer would run
 * after loadData and overwrite them.
 */
package com.quaravio.data;

import com.quaravio.arena.fight.api.IFightSkill;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 技能
 * 
 */
public class Skill extends BackpackItem implements IFightSkill, PlayerItem {
	private static final String AFFECT_KEY = "AFC", MUST_HIT_KEY = "MUSTHIT",
			MAX_CNT_KEY = "MAX", TARGET_TYPE_KEY = "TARGETTYPE",
			RETURN_KEY = "RETURN";
	private int _maxStr, _minStr, _agility, _speed, _type, _affect,
			_targetType, _maxCnt;
	private boolean _isHit;
	private boolean _return;

	private static final String LOCKED_PIC = "m2.png";

	private int _attackSound, _defendSound;
	private int _defendEffectType;

	/**
	 * These lists do have initializers and are filled only after super(file) returns, so loadData
	 * must not touch them.
	 */
	private ArrayList<String> _attackEffect = new ArrayList<String>(), _defendEffect = new ArrayList<String>();

	public Skill(String file) throws IOException, JSONException,
			NoSuchAlgorithmException {
		super(file);
		// 初始化攻击和防御特效的序列帧
		File files = new File(_baseDir);
		// Files prefixed "a-" are attack frames and files prefixed "d-" are defend frames; all
		// other files, such as data and crc, are ignored. Each path is _baseDir plus the name, so
		// _baseDir must end with a separator.
		for (String name : files.list()) {
			if (name.startsWith("a-")) {
				_attackEffect.add(_baseDir + name);
			} else if (name.startsWith("d-")) {
				_defendEffect.add(_baseDir + name);
			}
		}
		// 按文件名排序序列帧
		Collections.sort(_attackEffect);
		Collections.sort(_defendEffect);
	}

	@Override
	protected void loadData(JSONObject object) throws JSONException {
		super.loadData(object);
		_maxStr = object.optInt("MAXSTR");
		_minStr = object.optInt("MINSTR");
		_speed = object.optInt("SPD");
		_agility = object.optInt("AGL");
		_maxCnt = object.optInt(MAX_CNT_KEY);
		// TYPE is the only required key read here; if it is missing, getInt throws and the
		// superclass deletes the skill directory.
		_type = object.getInt("TYPE");
		_affect = object.optInt(AFFECT_KEY);
		// MUSTHIT and RETURN count as true only when their value is exactly 1; a missing key reads
		// as 0, which means false.
		_isHit = object.optInt(MUST_HIT_KEY) == 1;
		_targetType = object.optInt(TARGET_TYPE_KEY);
		_return = object.optInt(RETURN_KEY) == 1;
		_attackSound = object.optInt("ASND");
		_defendSound = object.optInt("DSND");
		_defendEffectType = object.optInt("EFF");
	}

	public String getLockedPic() {
		// The locked picture is the fixed file m2.png inside the skill's directory.
		return _baseDir + LOCKED_PIC;
	}

	@Override
	public int getMaxCount() {
		return _maxCnt;
	}

	@Override
	public int getSid() {
		// _id and _name come from the common item data loaded by the superclass.
		return _id;
	}

	@Override
	public String getSkillName() {
		return _name;
	}

	@Override
	public int getType() {
		return _type;
	}

	@Override
	public boolean isHit() {
		return _isHit;
	}

	@Override
	public int getItemType() {
		// 1 is the skill type code that Goods uses in its first case and in its skill-only
		// constructor.
		return 1;
	}

	@Override
	public int getAgility() {
		return _agility;
	}

	@Override
	public int getMaxStrength() {
		return _maxStr;
	}

	@Override
	public int getMinStrength() {
		return _minStr;
	}

	@Override
	public int getSpeed() {
		return _speed;
	}

	@Override
	public int getAffect() {
		return _affect;
	}

	@Override
	public int getTargetType() {
		return _targetType;
	}

	@Override
	public boolean isReturn() {
		return _return;
	}

	@Override
	public ArrayList<String> get_attackEffect() {
		return _attackEffect;
	}

	@Override
	public ArrayList<String> get_defendEffect() {
		return _defendEffect;
	}

	@Override
	public int getAttackSound() {
		return _attackSound;
	}

	@Override
	public int getDefendSound() {
		return _defendSound;
	}

	@Override
	public int getEffectType() {
		// EFF is read as the defend effect type and returned as the item's effect type.
		return _defendEffectType;
	}
}
