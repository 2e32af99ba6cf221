/*
 * Models one fighter in an arena battle: its base stats, hit points, a queue of weapons and three
 * skill lists, plus the random choices it makes each turn. The constructor first places built-in
 * active and passive skills at fixed positions, then appends the supplied skills and weapons. On
 * each turn, ready equips or swaps a weapon and moves the shot timeline forward. selectActiveSkill
 * and selectPassiveSkill then draw a skill by weighted lottery, using config weights scaled by
 * relative defense and static-skill bonuses. getAttack, getDefense, checkIfCrit, loseBlood and
 * checkIfDead supply combat numbers and log events to a Record under _rId.
 */
package com.quaravio.arena.fight;

import com.quaravio.arena.fight.api.IFightConfig;
import com.quaravio.arena.fight.api.IFightSkill;
import com.quaravio.arena.fight.api.IFightWeapon;

import java.util.ArrayList;
import java.util.Random;

public class FightAvatar {

	/**
	 * Values stored in _type through setType; a pet cannot throw, crit, counter, strike first,
	 * block or use combos below.
	 */
	protected static final int TYPE_HERO = 0;
	protected static final int TYPE_PET = 1;

	/**
	 * Divided by speed to get the gap between shots, so speed 50 gives 2000 time units and speed
	 * 200 gives 500.
	 */
	private static final int TOTAL_SPEED = 100000;

	/**
	 * Slope used by getRelativeAffect: a defense ratio r becomes the multiplier 1 + 0.3 × (r − 1)
	 * before clamping.
	 */
	private static final float ALPHA = 0.3f;

	/**
	 * Strength-percent range rolled for the built-in attack, combo and shooting skills; the throw
	 * skill uses 0 to 0 instead.
	 */
	private static final int MIN_ATTACK = 0;
	private static final int MAX_ATTACK = 50;

	/**
	 * Positions in _activeSkills (ATTACK, THROW, BATTER, BATTERMULTIPLE, SHOOT, SHOOTMULTIPLE) and
	 * in _passiveSkills (LOOSEBLOOD, DODGE, SQUELCH, FIRST, BLOCK). These index two separate
	 * lists, so equal values such as SHOOT and BLOCK never clash.
	 */
	private static final int INDEX_ATTACK = 0;
	private static final int INDEX_THROW = 1;
	private static final int INDEX_SQUELCH = 2;
	private static final int INDEX_SHOOT = 4;
	private static final int INDEX_DODGE = 1;
	private static final int INDEX_FIRST = 3;
	private static final int INDEX_BLOCK = 4;
	private static final int INDEX_LOOSEBLOOD = 0;
	private static final int INDEX_SHOOTMULTIPLE = 5;
	private static final int INDEX_BATTERMULTIPLE = 3;
	private static final int INDEX_BATTER = 2;
	/**
	 * Lottery weight given to each supplied active skill that still has uses left.
	 */
	private static final int WEIGHT_SKILL = 50;

	private String _aId;
	private String _rId;
	private int _skinId;
	private int _level;
	private int _strength;
	private int _agility;
	private int _speed;
	/**
	 * Time of the next shot. It starts at one interval and grows by one interval on every
	 * updateShotTime call.
	 */
	private int _shotTime;
	/**
	 * _chp is the current hit points, lowered by loseBlood and floored at 0; _hp keeps the
	 * starting value.
	 */
	private int _chp;
	private int _hp;
	private int _type;
	private boolean _isAttacker;

	private IFightConfig _config;
	/**
	 * Set by ready after a weapon is chosen. The next selectWeapon call only clears it, so the
	 * weapon held then is kept through that call.
	 */
	private boolean _isFirst;
	FightSkill _currentActiveSkill;
	FightSkill _currentPassiveSkill;
	private FightWeapon _currentWeapon;
	/**
	 * Non-null while a status effect lasts. It suppresses dodge, block, counter and first-strike
	 * weights and is dropped once its damage count is reached.
	 */
	private FightState _state;

	// 主动技能列表
	private java.util.ArrayList<FightSkill> _activeSkills;
	// 被动技能列表
	private java.util.ArrayList<FightSkill> _passiveSkills;
	// 静态技能
	private java.util.ArrayList<FightSkill> _staticSkills;
	// 武器列表
	private java.util.ArrayList<FightWeapon> _weapons;

	public FightAvatar(String aId, int skinId, int level, int strength,
			int agility, int speed, int hp, IFightSkill[] skills,
			IFightWeapon[] weapons, IFightConfig config) {
		_aId = aId;
		_skinId = skinId;
		_level = level;
		_strength = strength;
		_agility = agility;
		_speed = speed;
		// speed is the divisor here and must not be zero.
		_shotTime = TOTAL_SPEED / speed;
		_chp = hp;
		_hp = hp;
		_activeSkills = new java.util.ArrayList<FightSkill>();
		_passiveSkills = new java.util.ArrayList<FightSkill>();
		_staticSkills = new ArrayList<FightSkill>();
		_weapons = new java.util.ArrayList<FightWeapon>();
		// Built-ins go in first so they sit at the INDEX_* positions; supplied active and passive
		// skills are appended after them.
		insertActiveSkills();
		insertPassiveSkills();
		// A null array just means no extra skills or weapons. A skill whose type is none of the
		// three handled kinds is ignored.
		if (skills != null) {
			for (int i = 0; i < skills.length; i++) {
				IFightSkill skill = skills[i];
				int sid = skill.getSid();
				String skillName = skill.getSkillName();
				int skillType = skill.getType();
				if (FightManager.ISDEBUG) {
					System.out.println("aid:" + _aId + " sid：" + sid
							+ " skillName：" + skillName + " type：" + skillType);
				}
				if (skillType == FightSkill.SKILL_ACTIVE) {
					int targetType = skill.getTargetType();
					boolean isReturn = skill.isReturn();
					boolean isHit = skill.isHit();
					int maxCount = skill.getMaxCount();
					int minStrength = skill.getMinStrength();
					int maxStrength = skill.getMaxStrength();

					FightSkill fightSkill = new FightSkill(sid, skillName,
							isHit, isReturn, targetType, maxCount,
							minStrength, maxStrength);
					_activeSkills.add(fightSkill);

				} else if (skillType == FightSkill.SKILL_PASSIVE) {

					int maxCount = skill.getMaxCount();
					FightSkill fightSkill = new FightSkill(sid, skillName,
							maxCount);
					_passiveSkills.add(fightSkill);

				} else if (skillType == FightSkill.SKILL_STATIC) {

					int sAgility = skill.getAgility();
					int sSpeed = skill.getSpeed();
					int sAffect = skill.getAffect();
					FightSkill fightSkill = new FightSkill(sid, skillName,
							sAgility, sSpeed, sAffect);
					_staticSkills.add(fightSkill);

				}
			}
		}
		if (weapons != null) {
			for (int i = 0; i < weapons.length; i++) {
				IFightWeapon weapon = weapons[i];
				int wId = weapon.getWid();
				String weaponName = weapon.getWeaponName();
				int weaponType = weapon.getType();
				int minStrength = weapon.getMinStrength();
				int maxStrength = weapon.getMaxStrength();
				int wAgility = weapon.getAgility();
				int wSpeed = weapon.getSpeed();
				boolean isMultiple = weapon.isMultiple();
				boolean isRemote = weapon.isRemote();
				// Weapons keep their array order, and selectWeapon equips from the front of this
				// list.
				FightWeapon fightWeapon = new FightWeapon(wId, weaponName,
						weaponType, minStrength, maxStrength, wAgility, wSpeed,
						isMultiple, isRemote);
				if (FightManager.ISDEBUG) {
					System.out.println("aid:" + _aId + " wid：" + wId
							+ " weaponName：" + weaponName + " type："
							+ weaponType + " isMultiple：" + isMultiple
							+ " isRemote：" + isRemote);
				}
				_weapons.add(fightWeapon);
			}
		}

		// config is read in the debug print and by every weight and crit method, so it must not be
		// null.
		_config = config;
		if (FightManager.ISDEBUG) {
			System.out.println("aid:" + _aId + "exechangeWeapon:"
					+ config.getExchangeProbability() + " crit："
					+ config.getCritProbability());
		}

	}

	/**
	 * 准备发射
	 */
	protected void ready(Record record) {
		// The weapon is chosen before updateShotTime because that method reads the weapon's speed
		// modifier.
		selectWeapon(record);
		updateShotTime();
		_isFirst = true;
	}

	/**
	 * 更新下次的攻击时间
	 */
	protected void updateShotTime() {
		int speed = _speed;
		// 如果有武器，速度发生变化
		if (_currentWeapon != null) {
			// Weapon speed is a percent of base speed: base 50 with weapon 20 gives 50 + 10 = 60,
			// so the step is 100000 / 60 = 1666 after integer division.
			speed += (_speed * _currentWeapon.getSpeed()) / 100;
		}

		_shotTime += TOTAL_SPEED / speed;
	}

	/**
	 * 根据被动技能id设置当前的被动技能
	 * 
	 * @param skillId
	 *            =skill的Id
	 */
	protected void setPassiveSkillById(int skillId) {
		// Makes the first passive skill with this id that still has uses current and counts one
		// use; with no match the current passive skill is left as it was.
		for (int i = 0; i < _passiveSkills.size(); i++) {
			FightSkill skill = _passiveSkills.get(i);
			if (skill.getSid() == skillId
					&& skill.getCurrentCount() < skill.getMaxCount()) {
				_currentPassiveSkill = skill;
				_currentPassiveSkill
						.setCurrentCount(_currentPassiveSkill.getCurrentCount() + 1);
				break;
			}
		}

	}

	/**
	 * 选被动技能
	 */
	protected void selectPassiveSkill(FightAvatar rival) {
		// 被动技能的索引位置是0、掉血，1、闪避，2、反击，3、先手，4、格挡
		int size = _passiveSkills.size();
		// Only the five built-in slots get weights below. Appended passive skills keep 0 and
		// cannot be drawn here.
		int[] weight = new int[size];
		for (int i = 0; i < size; i++) {
			weight[i] = 0;
		}
		weight[INDEX_LOOSEBLOOD] = weightLoseBlood();
		weight[INDEX_DODGE] = getDodge(rival);
		weight[INDEX_BLOCK] = getBlock(rival);
		weight[INDEX_SQUELCH] = getSquelch(rival);
		weight[INDEX_FIRST] = getFirst(rival);
		// 如果自己与对手武器有任一远程武器的话 禁止还击和先手
		if ((_currentWeapon != null && _currentWeapon.isRemote())
				|| (rival.getCurrentWeapon() != null && rival.getCurrentWeapon()
						.isRemote())) {
			weight[INDEX_SQUELCH] = 0;
			weight[INDEX_FIRST] = 0;
		}
		// 如果处于某种状态中，禁止闪避 格挡 反击和先手
		if (_state != null) {
			weight[INDEX_DODGE] = 0;
			weight[INDEX_BLOCK] = 0;
			weight[INDEX_SQUELCH] = 0;
			weight[INDEX_FIRST] = 0;
		}
		// Random.nextInt needs a positive bound, so the weights must add up to more than zero; the
		// lose-blood weight is the one never zeroed here.
		int qz = 0;
		for (int i = 0; i < size; i++) {
			qz += weight[i];
		}
		Random random = new Random();
		int n = random.nextInt(qz);
		int sum = 0;
		// Weighted draw: weights [20, 30, 0, 0, 10] total 60, so n = 15 stops at index 0, n = 45
		// at index 1 (sum 50) and n = 55 at index 4. Zero-weight entries are never picked.
		for (int i = 0; i < size; i++) {
			sum += weight[i];
			if (sum > n) {
				// 当前选中
				_currentPassiveSkill = _passiveSkills.get(i);
				_currentPassiveSkill
						.setCurrentCount(_currentPassiveSkill.getCurrentCount() + 1);
				break;
			}
		}
	}

	/**
	 * 选武器 轮流出场
	 * 
	 * @param record
	 */
	protected void selectWeapon(Record record) {
		// 现有武器集合
		int count = _weapons.size();
		// count is the number of weapons not yet taken. Once it reaches 0 nothing changes, so the
		// last equipped weapon stays in hand.
		if (count >= 1) {
			if (_isFirst) {
				_isFirst = false;
			} else {
				// 按概率放下当前武器
				if (!_isFirst && _currentWeapon != null
						&& _weapons.size() > 0) {
					// exchangeProbability is a percent, so 30 becomes a 0.3 chance to drop the
					// weapon; a dropped weapon is not put back in the list.
					if (checkIfAction(_config.getExchangeProbability() / 100f)) {
						record.addReport(_rId, 1,
								"" + _currentWeapon.getwId());
						_currentWeapon = null;
					}
				}
				// 没有当前武器
				if (_currentWeapon == null) {
					// 取出武器列表中的第一件作为当前武器
					_currentWeapon = _weapons.get(0);
					_weapons.remove(0);
					record.addReport(_rId, 2,
							"" + _currentWeapon.getwId());
				}
			}
		}
	}

	/**
	 * 根据sid设置当前主动技能
	 * 
	 * @param skillId
	 */
	protected void setActiveSkillById(int skillId) {
		// Same lookup as setPassiveSkillById, but over the active list; a match also counts one
		// use.
		for (int i = 0; i < _activeSkills.size(); i++) {
			FightSkill skill = _activeSkills.get(i);

			if (skill.getSid() == skillId
					&& skill.getCurrentCount() < skill.getMaxCount()) {

				_currentActiveSkill = skill;
				_currentActiveSkill
						.setCurrentCount(_currentActiveSkill.getCurrentCount() + 1);

				break;
			}
		}
	}

	/**
	 * 选主动技能
	 * 
	 * @param rivals
	 */
	protected void selectActiveSkill(
			java.util.ArrayList<FightAvatar> rivals) {
		// 主动技能的索引 0、普通攻击，1、投掷攻击，2、连续攻击，3、群体连续攻击，4、单体射击，5、群体射击

		int size = _activeSkills.size();
		// hasPet decides whether skills aimed at TARGET_PET may be drawn at all.
		int[] weight = new int[size];
		boolean hasPet = false;
		for (int i = 0; i < rivals.size(); i++) {
			FightAvatar avatar = rivals.get(i);
			if (avatar.getType() == TYPE_PET) {
				hasPet = true;
				break;
			}
		}

		for (int i = 0; i < size; i++) {
			FightSkill skill = _activeSkills.get(i);
			// A skill is spent when its count equals its max. Built-ins have Integer.MAX_VALUE
			// uses, so in practice they are never spent.
			if (skill.getCurrentCount() == skill.getMaxCount()) {
				weight[i] = 0;
			} else {
				weight[i] = WEIGHT_SKILL;
				// 群体没有宠物 取消权重
				if (skill.getTargetType() == FightSkill.TARGET_PET
						&& !hasPet) {
					weight[i] = 0;
				}
			}
		}
		// The built-in slots are overwritten whatever the loop set. Melee, throw and combo apply
		// unarmed or with a close weapon. A remote weapon enables the multiple or single shooting
		// pair, chosen by isMultiple.
		weight[INDEX_SHOOTMULTIPLE] = 0;
		weight[INDEX_SHOOT] = 0;
		weight[INDEX_BATTERMULTIPLE] = 0;
		weight[INDEX_BATTER] = getBatter();
		weight[INDEX_THROW] = weightThrowWeapon();
		weight[INDEX_ATTACK] = weightNormalAttack();
		if (_currentWeapon != null && _currentWeapon.isRemote()) {
			weight[INDEX_ATTACK] = 0;
			weight[INDEX_THROW] = 0;
			if (_currentWeapon.isMultiple()) {
				weight[INDEX_SHOOTMULTIPLE] = weightNormalAttack();
				weight[INDEX_BATTERMULTIPLE] = getBatter();
				weight[INDEX_BATTER] = 0;
			} else {
				weight[INDEX_SHOOT] = weightNormalAttack();
			}
		}

		int qz = 0;
		for (int i = 0; i < size; i++) {
			qz += weight[i];
		}
		Random random = new Random();
		// Same weighted draw as selectPassiveSkill, so the total must be positive; supplied skills
		// compete with weight 50 each.
		int n = random.nextInt(qz);
		int sum = 0;
		for (int i = 0; i < size; i++) {
			sum += weight[i];
			if (sum > n) {
				// 当前选中
				_currentActiveSkill = _activeSkills.get(i);
				_currentActiveSkill
						.setCurrentCount(_currentActiveSkill.getCurrentCount() + 1);
				break;
			}
		}
	}

	/**
	 * 插入普通攻击、投掷、连续攻击和射击等技能，这些技能可以在战斗中重复使用
	 */
	protected void insertActiveSkills() {
		// 每个技能都插入到列表头部，最终顺序与 INDEX_* 常量一致
		FightSkill shootMultipleSkill = new FightSkill(
				FightResult.ACTION_REMOTEATTACKMULTIPLE, "群体射击", false, false,
				FightSkill.TARGET_ALL, Integer.MAX_VALUE, MIN_ATTACK,
				MAX_ATTACK);
		_activeSkills.add(0, shootMultipleSkill);
		FightSkill shootSkill = new FightSkill(FightResult.ACTION_REMOTEATTACK,
				"单体射击", false, false, FightSkill.TARGET_BOTH,
				Integer.MAX_VALUE, MIN_ATTACK, MAX_ATTACK);
		_activeSkills.add(0, shootSkill);
		FightSkill batterMultipleSkill = new FightSkill(
				FightResult.ACTION_BATTERMULTIPLE, "群体连续攻击", false, false,
				FightSkill.TARGET_ALL, Integer.MAX_VALUE, MIN_ATTACK,
				MAX_ATTACK);
		_activeSkills.add(0, batterMultipleSkill);
		FightSkill batterSkill = new FightSkill(FightResult.ACTION_BATTER,
				"连续攻击", false, true, FightSkill.TARGET_BOTH,
				Integer.MAX_VALUE, MIN_ATTACK, MAX_ATTACK);
		_activeSkills.add(0, batterSkill);
		// Strength range 0 to 0, so getActiveSkillDamage adds nothing for a throw.
		FightSkill throwSkill = new FightSkill(FightResult.ACTION_THROWWEAPON,
				"投掷攻击", false, false, FightSkill.TARGET_BOTH,
				Integer.MAX_VALUE, 0, 0);
		_activeSkills.add(0, throwSkill);
		FightSkill attackSkill = new FightSkill(FightResult.ACTION_ATTACK,
				"普通攻击", false, true, FightSkill.TARGET_BOTH,
				Integer.MAX_VALUE, MIN_ATTACK, MAX_ATTACK);
		_activeSkills.add(INDEX_ATTACK, attackSkill);
	}

	/**
	 * 插入掉血、反击、闪避、先手、格挡这几项技能，这几项技能可以在战斗中多次进行
	 */
	protected void insertPassiveSkills() {
		// 每个技能都插入到列表头部，最终顺序与 INDEX_* 常量一致
		FightSkill blockSkill = new FightSkill(FightResult.ACTION_BLOCK,
				"格挡", Integer.MAX_VALUE);
		_passiveSkills.add(0, blockSkill);
		FightSkill firstSkill = new FightSkill(FightResult.ACTION_FIRST,
				"先发制人", Integer.MAX_VALUE);
		_passiveSkills.add(0, firstSkill);
		FightSkill squelchSkill = new FightSkill(FightResult.ACTION_SQUELCH,
				"反击", Integer.MAX_VALUE);
		_passiveSkills.add(0, squelchSkill);
		FightSkill dodgeSkill = new FightSkill(FightResult.ACTION_DODGE, "闪避",
				Integer.MAX_VALUE);
		_passiveSkills.add(0, dodgeSkill);
		FightSkill loseSkill = new FightSkill(FightResult.ACTION_LOSEBLOOD,
				"掉血", Integer.MAX_VALUE);
		_passiveSkills.add(INDEX_LOOSEBLOOD, loseSkill);
	}

	protected boolean checkIfAction(float value) {
		// nextInt(100) / 100f gives 0.00 to 0.99 in steps of 0.01. A value of 0.25 succeeds on 25
		// of 100 outcomes, any value above 0.99 always succeeds, and 0 or below never does.
		float result = new Random().nextInt(100) / 100f;
		return result < value;
	}

	protected void loseBlood(int damage, Record record) {
		// Floored at 0 because checkIfDead tests for exactly 0.
		this._chp -= damage;
		if (this._chp < 0) {
			this._chp = 0;
		}
		record.addReport(_rId, 10, damage + "");

		// 如果处于某种状态中，累计受伤次数，达到上限时清除状态
		if (_state != null) {
			_state.setCurrentDamageCount(_state.getCurrentDamageCount() + 1);
			// The count rises by one per hit, so this equality ends the state on the hit that
			// reaches the max.
			if (_state.getCurrentDamageCount() == _state.getMaxDamageCount()) {
				record.addReport(_rId, 17, null);
				_state = null;
			}
		}
	}

	protected boolean checkIfDead(Record record) {
		// At 0 hp with a survival passive still unused, hp becomes 1 and setPassiveSkillById(101)
		// makes the matching skill current and counts a use, so the method returns false.
		if (_chp == 0 && checkIfHasSurvived()) {
			_chp = 1;
			setPassiveSkillById(101);
			record.addReport(_rId, 101, null);
		}
		return _chp == 0;
	}

	// 主动技伤害
	private int getActiveSkillDamage() {
		int i;
		// The roll is uniform over min to max inclusive, then taken as a percent of strength:
		// strength 80, range 0–50, roll 25 gives 80 × 25 / 100 = 20. This needs a current active
		// skill.
		int strength_range = _currentActiveSkill.getMaxStrength()
				- _currentActiveSkill.getMinStrength();
		int strength_skill = _currentActiveSkill.getMinStrength()
				+ new java.util.Random().nextInt(strength_range + 1);
		i = (_strength * strength_skill) / 100;
		return i;
	}

	// 武器提供的伤害
	private int getWeaponDamage() {
		int returnValue;
		if (_currentWeapon == null) {
			// 空手无武器伤害
			returnValue = 0;
		} else {
			int strength_range = _currentWeapon.getMaxStrength()
					- _currentWeapon.getMinStrength();
			int strength_weapon = _currentWeapon.getMinStrength()
					+ new java.util.Random().nextInt(strength_range + 1);
			// A mastery bonus is added to the roll before scaling: strength 80, roll 30, bonus 10
			// gives 80 × 40 / 100 = 32.
			int strength_increase = getIncreaseByWeaponType(_currentWeapon
					.getType());
			// 发出物理伤害
			returnValue = (_strength * (strength_weapon + strength_increase)) / 100;
		}
		return returnValue;
	}

	// 获取特定武器类型提高的力量值
	private int getIncreaseByWeaponType(int type) {
		int increase = 0;
		for (int i = 0; i < _staticSkills.size(); i++) {
			FightSkill skill = _staticSkills.get(i);

			// Each weapon type from 1 to 4 is paired with one mastery id. The first matching
			// static skill with a positive affect wins; otherwise the bonus is 0.
			if (skill.getSid() == FightResult.SKILL_SWORD_MASTER && type == 1) {
				increase = skill.getAffect();
			} else if (skill.getSid() == FightResult.SKILL_LONGWEAPON_MASTER && type == 2) {
				increase = skill.getAffect();
			} else if (skill.getSid() == FightResult.SKILL_HEAVYWEAPON_MASTER && type == 3) {
				increase = skill.getAffect();
			} else if (skill.getSid() == FightResult.SKILL_SHOOT_MASTER && type == 4) {
				increase = skill.getAffect();
			}
			if (increase > 0) {
				break;
			}
		}
		return increase;
	}

	private boolean checkIfHasSurvived() {
		boolean returnValue = false;
		for (int i = 0; i < _passiveSkills.size(); i++) {
			FightSkill skill = _passiveSkills.get(i);
			if (skill.getSid() == FightResult.SKILL_SURVIVED
					&& skill.getCurrentCount() < skill.getMaxCount()) {
				returnValue = true;
				break;
			}
		}
		return returnValue;
	}

	protected int getAttack(Record record) {
		// Base strength plus the skill and weapon parts: 80 + 20 + 32 = 132. The result is never
		// below 1.
		int attack = _strength;
		// 获取主动技能提供的物理攻击力

		attack += getActiveSkillDamage();

		// 获取武器提供的的物理攻击力
		attack += getWeaponDamage();

		if (attack < 1) {
			attack = 1;
		}
		return attack;
	}

	// 返回防御力 = 士兵防御力+武器提供的防御力
	protected int getDefense() {
		int defense = _agility;
		// 如果有武器，防御力变化
		if (_currentWeapon != null) {
			// Agility 60 with weapon agility 25 gives 60 + 15 = 75. getRelativeAffect also uses
			// this value as each side's agility.
			defense += (_agility * _currentWeapon.getAgility()) / 100;
		}

		return defense;
	}

	protected boolean checkIfCrit() {
		if (_type != TYPE_PET) {
			// The config crit chance is a percent; the crit mastery raises it by its affect as a
			// percent of itself, so 20 with affect 50 gives 0.2 + 0.1 = 0.3.
			float probabily = _config.getCritProbability() / 100f;
			for (int i = 0; i < _staticSkills.size(); i++) {
				FightSkill skill = _staticSkills.get(i);
				if (skill.getSid() == FightResult.SKILL_CRIT_MASTER) {
					probabily += (probabily * skill.getAffect()) / 100f;
					break;
				}
			}
			return checkIfAction(probabily);
		}

		return false;
	}

	private int weightNormalAttack() {
		return _config.getAttackWeight();
	}

	private int weightThrowWeapon() {
		// A throw needs a weapon in hand and another still in the list; pets never throw.
		return (_type == TYPE_PET || _weapons.size() == 0 || _currentWeapon == null) ? 0
				: _config.getThrowWeaponWeight();
	}

	private int weightLoseBlood() {
		return _config.getLoseBloodWeight();
	}

	private int getFirst(FightAvatar rival) {
		if (_type == TYPE_PET || rival.getType() == TYPE_PET) {
			return 0;
		}
		// 先手受敏捷度影响
		int first = 0;

		int rival_agility = rival.getDefense();
		float affect = getRelativeAffect(rival_agility);
		first += _config.getFirstWeight();
		return (int) (first * affect);
	}

	private int getSquelch(FightAvatar rival) {
		if (_type == TYPE_PET || rival.getType() == TYPE_PET) {
			return 0;
		}
		// 反击受敏捷度影响
		int squelch = 0;
		for (int i = 0; i < _staticSkills.size(); i++) {
			FightSkill skill = _staticSkills.get(i);
			if (skill.getSid() == FightResult.SKILL_SQUELCH_MASTER) {
				// The mastery bonus is a percent of the base weight: base 40 with affect 50 adds
				// 20, and at a multiplier of 1.15 the total 60 becomes 69.
				squelch = (_config.getSquelchWeight() * skill.getAffect()) / 100;
				break;
			}
		}
		int rival_agility = rival.getDefense();
		float affect = getRelativeAffect(rival_agility);
		return (int) ((_config.getSquelchWeight() + squelch) * affect);
	}

	private int getBlock(FightAvatar rival) {
		// Only the blocker's own type is checked here, unlike counter and first strike.
		if (_type == TYPE_PET) {
			return 0;
		}
		// 格挡受防御力影响
		int block = 0;

		int rival_agility = rival.getDefense();
		float affect = getRelativeAffect(rival_agility);
		block += _config.getBlockWeight();
		return (int) (block * affect);

	}

	private int getBatter() {
		if (_type == TYPE_PET) {
			return 0;
		}
		// 连续攻击受静态技能加成影响
		int batter = 0;
		for (int i = 0; i < _staticSkills.size(); i++) {
			FightSkill skill = _staticSkills.get(i);
			if (skill.getSid() == FightResult.SKILL_BATTER_MASTER) {
				// The combo weight gets the mastery bonus but is not scaled by relative defense.
				batter = (_config.getBatterWeight() * skill.getAffect()) / 100;
				break;
			}
		}

		return _config.getBatterWeight() + batter;
	}

	private int getDodge(FightAvatar rival) {
		// 闪避受敏捷度影响
		int dodge = 0;

		// No pet check, so pets can also dodge.
		int rival_agility = rival.getDefense();
		float affect = getRelativeAffect(rival_agility);
		dodge += _config.getDodgeWeight();
		return (int) (dodge * affect);

	}

	private float getRelativeAffect(int rival_agility) {
		int myAgility = getDefense();
		// Own defense 150 against 100 gives 0.3 × 1.5 − 0.3 + 1 = 1.15, and equal defenses give
		// 1.0. A ratio of 8/3 or more is clamped to 1.5, and a rival defense of 0 gives float
		// infinity, which is also clamped to 1.5.
		float affect = (((ALPHA * myAgility) / rival_agility) - ALPHA + 1);
		if (affect < 0.5f) {
			affect = 0.5f;
		}
		if (affect > 1.5f) {
			affect = 1.5f;
		}
		return affect;
	}

	protected String getaId() {
		return _aId;
	}

	/**
	 * Key for every Record entry; null until setRId is called.
	 */
	protected String getRId() {
		return _rId;
	}

	protected void setRId(String rId) {
		_rId = rId;
	}

	protected boolean isAttacker() {
		return _isAttacker;
	}

	protected void setType(int type) {
		_type = type;
	}

	protected int getStrength() {
		return _strength;
	}

	protected int getAgility() {
		return _agility;
	}

	protected int getSpeed() {
		return _speed;
	}

	protected int getShotTime() {
		return _shotTime;
	}

	protected int getChp() {
		return _chp;
	}

	protected void setChp(int chp) {
		this._chp = chp;
	}

	protected void setIsAttacker(boolean _isAttacker) {
		this._isAttacker = _isAttacker;
	}

	protected int getHp() {
		return _hp;
	}

	protected int getType() {
		return _type;
	}

	public int getSkinId() {
		return _skinId;
	}

	protected void setCurrentWeapon(FightWeapon currentWeapon) {
		this._currentWeapon = currentWeapon;
	}

	protected FightSkill getCurrentActiveSkill() {
		return _currentActiveSkill;
	}

	protected FightSkill getCurrentPassiveSkill() {
		return _currentPassiveSkill;
	}

	public FightWeapon getCurrentWeapon() {
		return _currentWeapon;
	}

	public int getLevel() {
		return _level;
	}

	public FightState getState() {
		return _state;
	}

	public void setState(FightState state) {
		this._state = state;
	}

}
