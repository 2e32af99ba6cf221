/*
 * Simulates one arena fight between an attacker and a defender and records its steps in a Record.
 * generateResult turns each side's hero and pets into FightAvatar combatants and orders them in
 * fightList by shot time. It then repeatedly lets the head of the list act: pick a weapon and an
 * active skill, then strike one random rival through round and attack, or every rival through
 * roundAll. checkIfOver then prunes the dead, and the fight ends once a side has no living hero.
 * fightList and _batterCount are instance state shared by these helpers, so one instance must not
 * run two fights concurrently.
 */
package com.quaravio.arena.fight;

import com.quaravio.arena.fight.api.IFightAvater;
import com.quaravio.arena.fight.api.IFightConfig;
import com.quaravio.arena.fight.api.IFightPet;
import com.quaravio.arena.fight.api.IFightSkill;
import com.quaravio.arena.fight.api.IFightWeapon;

import java.util.ArrayList;
import java.util.Random;

public class FightManager {

	/**
	 * States that attack returns and round feeds back into it: ATTACK is a normal blow, BATTER a
	 * blow that may chain through _batterCount, SQULCH a counter-blow with roles swapped, and END
	 * stops the round.
	 */
	private static final int STATE_ATTACK = 1;

	private static final int STATE_BATTER = 2;

	private static final int STATE_END = 0;

	private static final int STATE_SQULCH = 3;

	public static boolean ISDEBUG = false;

	/**
	 * Turn order: index 0 acts next; it is kept ascending by shot time and shrinks as checkIfOver
	 * removes the dead.
	 */
	private ArrayList<FightAvatar> fightList;

	/**
	 * Follow-up hits left in a batter round; round sets it to 1 and attack decrements it.
	 */
	private int _batterCount;

	public Record generateResult(IFightAvater attacker, IFightAvater defender,
			IFightConfig weight) {
		Record record = new Record();

		// A null defender is an uncontested win, and only the attacker's id and hp are recorded.
		if (defender != null) {
			// 创建camp
			ArrayList<FightAvatar> myList = initFightAvatarList(attacker, true,
					weight);

			ArrayList<FightAvatar> rivalList = initFightAvatarList(defender,
					false, weight);

			// 创建战斗列表， 战斗开始
			fightList = new ArrayList<FightAvatar>();

			int i;

			for (i = 0; i < myList.size(); i++) {
				FightAvatar avatar = myList.get(i);

				// Index 0 is the hero, since initFightAvatarList adds it before any pets.
				if (i == 0) {
					record.setAttackerSkin(avatar.getSkinId());
				}

				// RIds take the form "a_0" for the attacker hero, "a_1" onward for its pets and
				// "d_0" for the defender hero; FightResult.getDefender parses this form back.
				avatar.setRId(FightResult.ACTOR_ATTACKER
						+ FightResult.ACTOR_SEPERETOR + i);

				record.addAttacker(avatar);

				avatar.ready(record);

				fightList.add(avatar);
			}

			for (i = 0; i < rivalList.size(); i++) {
				FightAvatar avatar = rivalList.get(i);

				if (i == 0) {
					record.setDefenderSkin(avatar.getSkinId());
				}

				avatar.setRId(FightResult.ACTOR_DEFENDER
						+ FightResult.ACTOR_SEPERETOR + i);

				record.addDefender(avatar);

				avatar.ready(record);

				fightList.add(avatar);
			}

			// 按出手时间排序
			sort();

			boolean isOver = false;

			// Each pass handles only the head of fightList; a combatant whose getState() is
			// non-null skips its action but still has its shot time advanced and is re-queued.
			do {
				// 第一个人开始
				FightAvatar me = fightList.get(0);

				if (me.getState() == null) {
					me.selectWeapon(record);

					// 技能触发
					ArrayList<FightAvatar> rivals = getRivals(me.isAttacker());

					me.selectActiveSkill(rivals);

					FightSkill activeSkill = me.getCurrentActiveSkill();

					// Target types below TARGET_ALL (hero, pet or both) hit one random rival;
					// TARGET_ALL hits the whole opposing side.
					if (activeSkill.getTargetType() < FightSkill.TARGET_ALL) {
						// 随机攻击1个敌人
						int rivalIndex = randomRivalIndex(me.isAttacker(),
								activeSkill.getTargetType());

						FightAvatar rival = fightList.get(rivalIndex);

						round(me, rival, record);
					} else {
						// 对所有敌人全体攻击。
						roundAll(me, record);
					}

					// 是否附带了返回buff
					// 如果自己没有远程武器，直接返回

					isOver = checkIfOver(record);

					// The return report is written only for a survivor whose skill returns and who
					// holds no remote weapon.
					if (me.getChp() > 0) {
						if (me.getCurrentActiveSkill().isReturn()
								&& (me.getCurrentWeapon() == null || !me
										.getCurrentWeapon().isRemote())) {
							record.addReport(me.getRId(),
									FightResult.ACTION_RETURN, null);
						}
					}
				}

				// Once the fight is over the list is left as it is, and the loop exits with the
				// record.
				if (!isOver) {
					me.updateShotTime();
					reSort();
				}

			} while (isOver == false);

			// 生成战斗记录

			return record;
		}

		else {
			record.getAttackers().add(attacker.getFightAId());
			record.getAttackersHp().add(
					String.valueOf(attacker.getFightHp()) + "");

			record.setIsAttackWin(true);

			return record;
		}

	}

	/**
	 * Re-reads hp after checkIfDead and reports death only if hp is still 0. It then drops every
	 * combatant at or below 0 from fightList. Only living heroes keep a side in the fight; pets do
	 * not count.
	 */
	private boolean checkIfOver(Record record) {
		boolean hasAttacker = false;
		boolean hasDefender = false;

		ArrayList<FightAvatar> dead = new ArrayList<FightAvatar>();

		int i;

		for (i = 0; i < fightList.size(); i++) {
			FightAvatar avatar = fightList.get(i);
			if (avatar.getChp() == 0) {

				avatar.checkIfDead(record);

				if (avatar.getChp() == 0)

				{
					record.addReport(avatar.getRId(), FightResult.ACTION_DEAD,
							null);
				}

			}
		}

		for (i = 0; i < fightList.size(); i++) {

			FightAvatar avatar = fightList.get(i);
			if (avatar.getChp() > 0) {
				if (avatar.getType() == FightAvatar.TYPE_HERO) {
					if (avatar.isAttacker()) {
						hasAttacker = true;
					} else {
						hasDefender = true;
					}
				}
			} else {
				dead.add(avatar);

			}
		}

		fightList.removeAll(dead);

		// If both heroes are gone, false is set first and then overwritten by true, so the
		// attacker is recorded as the winner.
		if (!hasAttacker) {
			record.setIsAttackWin(false);

		}

		if (!hasDefender) {
			record.setIsAttackWin(true);
		}

		return !hasAttacker || !hasDefender;
	}

	/**
	 * Returns the opponents of the given side in current turn order; it is used when choosing an
	 * active skill.
	 */
	private ArrayList<FightAvatar> getRivals(boolean isAttacker) {
		ArrayList<FightAvatar> rivals = new ArrayList<FightAvatar>();

		for (int i = 0; i < fightList.size(); i++) {

			FightAvatar avatar = fightList.get(i);
			if (avatar.isAttacker() != isAttacker) {
				rivals.add(avatar);
			}
		}
		return rivals;
	}

	private ArrayList<FightAvatar> initFightAvatarList(IFightAvater avatar,
			boolean isAttacker, IFightConfig weight) {
		ArrayList<FightAvatar> avatarList = new ArrayList<FightAvatar>();

		// 类型 0 为英雄，1 为幻兽
		FightAvatar fightHero = createFightAvatar(avatar, isAttacker,
				0, weight);

		avatarList.add(fightHero);

		// createFightPet is given the owner's fight level rather than one read from the pet.
		IFightPet[] pets = avatar.getFightPets();

		if (pets != null) {
			for (int i = 0; i < pets.length; i++) {
				IFightPet pet = pets[i];

				FightAvatar fightPet = createFightPet(pet, avatar
						.getFightLevel(), isAttacker, 1,
						weight);

				avatarList.add(fightPet);
			}
		}

		return avatarList;
	}

	/**
	 * Pets get skin 0 and no weapons, and their id comes from getFightType.
	 */
	private FightAvatar createFightPet(IFightPet avatar, int level,
			boolean isAttacker, int type, IFightConfig weight) {

		String aid = avatar.getFightType();
		int strength = avatar.getFightStrength();
		int agility = avatar.getFightAgility();
		int speed = avatar.getFightSpeed();
		int hp = avatar.getFightHp();
		IFightSkill[] skills = avatar.getFightSkills();

		FightAvatar fightpet = new FightAvatar(aid, 0, level,
				strength, agility, speed, hp, skills, null, weight);

		fightpet.setType(type);

		fightpet.setIsAttacker(isAttacker);

		return fightpet;
	}

	private FightAvatar createFightAvatar(IFightAvater avatar,
			boolean isAttacker, int type, IFightConfig weight) {
		String aId = avatar.getFightAId();
		int skinId = avatar.getFightSkinId();
		int level = avatar.getFightLevel();
		int strength = avatar.getFightStrength();
		int agility = avatar.getFightAgility();
		int speed = avatar.getFightSpeed();
		int hp = avatar.getFightHp();

		IFightWeapon[] weapons = avatar.getFightWeapons();
		IFightSkill[] skills = avatar.getFightSkills();

		FightAvatar fightAvatar = new FightAvatar(aId, skinId, level,
				strength, agility, speed, hp, skills, weapons, weight);

		fightAvatar.setType(type);

		fightAvatar.setIsAttacker(isAttacker);

		return fightAvatar;
	}

	/**
	 * Writes the opening report, then drives attack until it returns STATE_END. A batter starts in
	 * STATE_BATTER with one follow-up: after the first hit, _batterCount goes from 1 to 0 with
	 * another report, and the second hit finds 0 and ends. That makes two hits unless the rival
	 * dodges, dies or counters.
	 */
	private void round(FightAvatar me, FightAvatar rival, Record record) {
		/* 设置报告 */

		int sid = me.getCurrentActiveSkill().getSid();

		// A batter skill is reported as a plain or remote attack depending on the weapon; any
		// other skill sid is written as the action code directly.
		if (sid == FightResult.ACTION_BATTER) {
			if (me.getCurrentWeapon() != null
					&& me.getCurrentWeapon().isRemote()) {

				record.addReport(me.getRId(),
						FightResult.ACTION_REMOTEATTACK, rival.getRId());
			} else {
				record.addReport(me.getRId(), FightResult.ACTION_ATTACK, rival
						.getRId());
			}
		} else {
			record.addReport(me.getRId(), sid, rival.getRId());
		}

		int state;

		if (sid == FightResult.ACTION_BATTER) {
			state = STATE_BATTER;

			_batterCount = 1;
		} else {
			state = STATE_ATTACK;
		}

		do {
			state = attack(me, rival, state, record);
		} while (state != STATE_END);

	}

	/**
	 * The multiple-batter skill sweeps the opposing side twice. The checkIfOver between the two
	 * volleys removes the dead, so the second volley skips them, and it is skipped entirely if a
	 * side has fallen.
	 */
	private void roundAll(FightAvatar me, Record record) {
		int sid = me.getCurrentActiveSkill().getSid();

		if (sid == FightResult.ACTION_BATTERMULTIPLE) {
			record.addReport(me.getRId(),
					FightResult.ACTION_REMOTEATTACKMULTIPLE, null);

		} else {
			record.addReport(me.getRId(), sid, null);
		}

		allLoseBlood(me, record);
		
		boolean ifOver = checkIfOver(record);

		if (!ifOver && sid == FightResult.ACTION_BATTERMULTIPLE) {
			record.addReport(me.getRId(),
					FightResult.ACTION_REMOTEATTACKMULTIPLE, null);

			allLoseBlood(me, record);
			
		}

	}

	/**
	 * Forcing the passive skill to LOSEBLOOD means rivals cannot dodge, block or counter a sweep,
	 * and damage() never halves it; no crit roll is made.
	 */
	private void allLoseBlood(FightAvatar attacker, Record record) {
		for (int i = 0; i < fightList.size(); i++) {
			FightAvatar avatar = fightList.get(i);
			if (avatar.isAttacker() != attacker.isAttacker()) {

				avatar.setPassiveSkillById(FightResult.ACTION_LOSEBLOOD);

				int damage = damage(attacker, avatar, record);

				avatar.loseBlood(damage, record);

			}
		}
	}

	/**
	 * Performs one blow and returns the next state for round. In STATE_SQULCH the rival strikes
	 * back at me with a plain attack that must land. Otherwise, a skill flagged isHit lands
	 * without a defender reaction, or petrifies or polymorphs and ends. Any other skill lets the
	 * defender choose its reaction.
	 */
	private int attack(FightAvatar me, FightAvatar rival, int state,
			Record record) {

		FightAvatar attacker = me;
		FightAvatar defender = rival;

		// Swapping roles also overwrites the rival's current active skill with ACTION_ATTACK.
		if (state == STATE_SQULCH) {
			attacker = rival;
			defender = me;

			attacker.setActiveSkillById(FightResult.ACTION_ATTACK);
			defender.setPassiveSkillById(FightResult.ACTION_LOSEBLOOD);
		}

		else {
			if (attacker.getCurrentActiveSkill().isHit()) {
				// 石化或变形，本次攻击结束
				if (attacker.getCurrentActiveSkill().getSid() == FightResult.SKILL_PETROCHEMICAL) {

					// The 2 is the state's maximum damage count; this blow deals no damage.
					FightState stat = new FightState(
							FightState.STATE_PETROCHEMICAL, 2);

					defender.setState(stat);

					record.addReport(defender.getRId(),
							FightResult.ACTION_BEPETROCHEMICAL, null);

					return STATE_END;
				} else if (attacker.getCurrentActiveSkill().getSid() == FightResult.SKILL_POLYMORPH) {
					FightState stat = new FightState(FightState.STATE_POLYMORPH,
							2);

					defender.setState(stat);

					record.addReport(defender.getRId(),
							FightResult.ACTION_BEPOLYMORPH, null);

					return STATE_END;
				}

				else {
					defender.setPassiveSkillById(FightResult.ACTION_LOSEBLOOD);
				}
			}

			else {

				defender.selectPassiveSkill(attacker);
			}
		}

		boolean isBlock = false;

		int damage = 0;

		// 击中
		switch (defender.getCurrentPassiveSkill().getSid()) {
		// 闪避
		case FightResult.ACTION_DODGE:

			record.addReport(defender.getRId(), FightResult.ACTION_DODGE, null);
			// 结束
			state = STATE_END;

			break;

		// 扣血
		case FightResult.ACTION_SQUELCH:

			// On squelch, the defender takes the possibly doubled damage and, if still alive,
			// strikes back in the next iteration.
			damage = damage(attacker, defender, record);

			if (checkIfCrit(attacker, record)) {
				damage += damage;
			}

			defender.loseBlood(damage, record);

			boolean isDead = defender.checkIfDead(record);

			if (!isDead) {

				record.addReport(defender.getRId(),
						FightResult.ACTION_SQUELCH, attacker.getRId());

				// 抓走对方
				// 放弃攻击
				state = STATE_SQULCH;

			} else {
				// 对方死亡
				// 放弃攻击
				state = STATE_END;
			}

			break;

		case FightResult.ACTION_FIRST:

			// On first strike, the defender takes no damage and strikes back at once.
			record.addReport(defender.getRId(), FightResult.ACTION_FIRST,
					attacker.getRId());

			state = STATE_SQULCH;

			break;

		case FightResult.ACTION_BLOCK:

			damage = damage(attacker, defender, record);

			if (checkIfCrit(attacker, record)) {
				damage += damage;
			}

			// Block damage was already halved inside damage() because the passive sid is BLOCK;
			// isBlock stops the fall-through case from computing it again.
			isBlock = true;

			record.addReport(defender.getRId(), FightResult.ACTION_BLOCK, null);

		case FightResult.ACTION_LOSEBLOOD:

			// 格挡时伤害已经算过
			if (!isBlock) {
				damage = damage(attacker, defender, record);

				if (checkIfCrit(attacker, record)) {
					damage += damage;
				}

			}

			defender.loseBlood(damage, record);

			isDead = defender.checkIfDead(record);

			// The batter continues only when the incoming state was STATE_BATTER; a counter-blow
			// in STATE_SQULCH or a plain STATE_ATTACK ends here.
			if (!isDead) {

				// 连击次数尚未用完
				if (state == STATE_BATTER && _batterCount > 0) {
					if (me.getCurrentWeapon() != null
							&& me.getCurrentWeapon().isRemote()) {

						record.addReport(attacker.getRId(),
								FightResult.ACTION_REMOTEATTACK, defender
										.getRId());
					} else {
						record
								.addReport(attacker.getRId(), attacker
										.getCurrentActiveSkill().getSid(),
										defender.getRId());
					}

					// state不变
					// 再次攻击次数减少
					_batterCount--;

					state = STATE_BATTER;

				}

				else {
					// 我方连环攻击消耗完毕
					// 交换攻击
					state = STATE_END;
				}
			}

			else {
				// 对方死亡
				// 放弃攻击
				state = STATE_END;
			}
			break;
		}

		// A thrown weapon is cleared after the blow resolves, whatever the outcome.
		if (attacker.getCurrentActiveSkill().getSid() == FightResult.ACTION_THROWWEAPON) {
			attacker.setCurrentWeapon(null);
		}

		return state;
	}

	/**
	 * Picks a uniformly random fightList index among the rivals that match the target type. At
	 * least one must match, because Random.nextInt(0) throws IllegalArgumentException. The indices
	 * are kept as strings and parsed back.
	 */
	private int randomRivalIndex(boolean isAttacker, int target) {

		ArrayList<String> rivals = new ArrayList<String>();

		for (int i = 0; i < fightList.size(); i++) {

			FightAvatar temp = fightList.get(i);

			if (temp.isAttacker() != isAttacker) {

				boolean flag = false;

				if (target == FightSkill.TARGET_HERO
						&& temp.getType() == FightAvatar.TYPE_HERO) {
					flag = true;
				} else if (target == FightSkill.TARGET_PET
						&& temp.getType() == FightAvatar.TYPE_PET) {
					flag = true;
				} else if (target == FightSkill.TARGET_BOTH) {
					flag = true;
				}

				if (flag) {
					rivals.add(i + "");
				}

			}
		}

		Random random = new Random();

		int index = random.nextInt(rivals.size());

		return Integer.valueOf(rivals.get(index));

	}

	/**
	 * Bubble sort by ascending shot time. Swapping only on strictly greater times keeps ties in
	 * list order, so at equal times attackers come before defenders and heroes before pets.
	 */
	private void sort() {

		for (int i = 0; i < fightList.size(); i++) {
			for (int j = 0; j < fightList.size() - i - 1; j++) {

				int time1 = fightList.get(j).getShotTime();
				int time2 = fightList.get(j + 1).getShotTime();
				if (time1 > time2) {

					FightAvatar temp = fightList.get(j);
					fightList.remove(j);

					fightList.add(j + 1, temp);
				}
			}
		}
	}

	/**
	 * Moves the head, whose shot time was just advanced, behind the last combatant whose time is
	 * at or below it; the rest of the list is assumed sorted. Example: for [15, 5, 10, 20], the
	 * scan stops at 10 (i = 2); removing the head shifts 10 to index 1, and inserting at 2 gives
	 * [5, 10, 15, 20]. If all others are later, the head stays first.
	 */
	private void reSort() {
		FightAvatar avatar = fightList.get(0);

		int time_avatar = avatar.getShotTime();

		for (int i = fightList.size() - 1; i >= 1; i--) {
			FightAvatar temp = fightList.get(i);

			int time_temp = temp.getShotTime();

			if (time_avatar >= time_temp) {

				fightList.remove(0);
				fightList.add(i, avatar);
				break;
			}

		}

	}

	private boolean checkIfCrit(FightAvatar me, Record record) {
		boolean ifCrit = me.checkIfCrit();

		if (ifCrit) {
			record.addReport(me.getRId(), FightResult.ACTION_CRIT, null);
		}

		return ifCrit;
	}

	/**
	 * Takes half the sum of both getHp values, divides it by a level factor and scales it by
	 * attack over defense. Example: getHp 100 and 140 at levels 10 and 14 give times 8 and ideal
	 * 240/2/8 = 15; attack 12 over defense 6 gives 30, halved to 15 when blocking. The result is
	 * never below 1.
	 */
	private int damage(FightAvatar me, FightAvatar rival, Record record) {
		float damage_me = me.getAttack(record);
		float defense_rival = rival.getDefense();

		int times = getTimes(me.getLevel(), rival.getLevel());

		int damage_ideal = (me.getHp() + rival.getHp()) / 2 / times;

		int damage = (int) (damage_ideal * damage_me / defense_rival);

		if (rival.getCurrentPassiveSkill().getSid() == FightResult.ACTION_BLOCK) {

			damage = damage / 2;
		}

		if (damage < 1) {
			damage = 1;
		}

		return damage;
	}

	/**
	 * Maps the tens digit of the average level, from 0 to 4, to 6, 8, 10, 12 or 14, and anything
	 * else to 16, so higher levels lower the ideal damage. Example: levels 35 and 47 average 41,
	 * which gives 4 and times 14.
	 */
	private int getTimes(int level_me, int level_rival) {

		int times;

		int avg = (level_me + level_rival) / 2 / 10;

		switch (avg) {
		case 0:
			times = 6;
			break;
		case 1:
			times = 8;
			break;
		case 2:
			times = 10;
			break;
		case 3:
			times = 12;
			break;
		case 4:
			times = 14;
			break;

		default:
			times = 16;
			break;
		}

		return times;
	}

}
