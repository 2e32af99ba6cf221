/*
 * Models one arena combatant: its stats, a fixed set of built-in active and reaction skills
 * followed by configured ones, a queue of weapons, and a turn gauge. The battle loop calls
 * prepareBattle first, which may equip a weapon and advances the gauge. Each turn, chooseSkill (or
 * useBasicAttack) sets activeSkill and chooseReaction sets reactionSkill by weighted random draws.
 * rollDamage and rollDodge read activeSkill, so one of these must run before them. Hits go through
 * takeDamage, which may drop the weapon and count down a status effect, and checkRevive decides
 * whether a zero-hp fighter stays down.
 */
package com.quaravio.arena.battle;

import com.quaravio.arena.battle.model.BattleContext;
import com.quaravio.arena.battle.model.EffectDef;
import com.quaravio.arena.battle.model.Stats;
import com.quaravio.arena.fight.FightWeapon;
import java.util.ArrayList;
import java.util.Random;

//角斗士对象
public final class Fighter {
	/**
	 * Supplies the weights and percentages used by the random choices: attack, battle, damage,
	 * dodge, block, squad, first, critical and drop.
	 */
	private BattleContext stats;
	private String name, title;
	/**
	 * gauge starts at 100000 / agility and only grows through updateGauge, so a higher agility
	 * gives a smaller start and smaller steps.
	 */
	private int tier, rank, attackPower, baseDefense, agility, gauge, hp, maxHp;
	private int state;
	private boolean surprised;
	private boolean ready;
	private String actorId;
	/**
	 * Raw lists of Skill, except pendingWeapons, which holds FightWeapon waiting to be equipped in
	 * order.
	 */
	private ArrayList activeSkills, reactionSkills, traits, pendingWeapons;
	/**
	 * Set by the choose and activate methods and read later in the same turn; null until the first
	 * choice.
	 */
	Skill activeSkill, reactionSkill;
	private FightWeapon weapon;
	/**
	 * While non-null, chooseReaction leaves only the first reaction weight, and targets whose
	 * effect kind is 1 are not counted as targetable.
	 */
	private Effect statusEffect;
	private boolean retreating;
	private boolean special;
	private int turns;// 出手次数

	public Fighter(String name, String title, int tier, int rank, int attackPower,
			int baseDefense, int agility, int hp, EffectDef[] skillDefs, Stats[] weaponDefs,
			BattleContext stats) {
		this.name = name;
		this.title = title;
		this.tier = tier;
		this.rank = rank;
		this.attackPower = attackPower;
		this.baseDefense = baseDefense;
		// Agility is clamped to at least 1 because it is used as a divisor for the gauge.
		this.agility = agility > 0 ? agility : 1;
		this.gauge = 100000 / this.agility;
		this.hp = hp;
		this.maxHp = hp;
		this.activeSkills = new ArrayList();
		this.reactionSkills = new ArrayList();
		this.traits = new ArrayList();
		this.pendingWeapons = new ArrayList();
		// Each add(0, ...) inserts at the front, so the final order is type 4, 7, 16, 14, 15 at
		// indices 0 to 4. chooseSkill rewrites weights by these fixed indices, and configured
		// skills are appended after them, so this order must not change.
		activeSkills.add(0, new Skill(15, "群体射击", 0, false, false, 3,
				Integer.MAX_VALUE, 0, 50));
		activeSkills.add(0, new Skill(14, "单体射击", 0, false, false, 2,
				Integer.MAX_VALUE, 0, 50));
		activeSkills.add(0, new Skill(16, "群体连续攻击", 0, false, false, 3,
				Integer.MAX_VALUE, 0, 50));
		activeSkills.add(0, new Skill(7, "连续攻击", 0, false, true, 2,
				Integer.MAX_VALUE, 0, 50));
		activeSkills.add(0, new Skill(4, "普通攻击", 0, false, true, 2,
				Integer.MAX_VALUE, 0, 50));
		// Same front insertion: the reaction indices 0 to 4 end up as types 10, 5, 6, 8, 11,
		// matching the weight slots in chooseReaction.
		reactionSkills.add(0, new Skill(11, "格挡", Integer.MAX_VALUE));
		reactionSkills.add(0, new Skill(8, "先发制人", Integer.MAX_VALUE));
		reactionSkills.add(0, new Skill(6, "反击", Integer.MAX_VALUE));
		reactionSkills.add(0, new Skill(5, "闪避", Integer.MAX_VALUE));
		reactionSkills.add(0, new Skill(10, "掉血", Integer.MAX_VALUE));
		// Definitions are routed by enemy type: 1 becomes an active skill, 2 a reaction skill, 3 a
		// trait. Other types and null entries are skipped.
		if (skillDefs != null) {
			for (int i = 0; i < skillDefs.length; ++i) {
				EffectDef def = skillDefs[i];
				if (def != null) {
					int id = def.deleteLocalData();
					String skillName = def.getBasePath();
					int type = def.getEnemyType();
					if (Battle.verbose) {
						System.out.println("aid:" + this.name + " sid" + "：" + id
								+ " skillName" + "：" + skillName + " type" + "："
								+ type);
					}
					if (type == 1) {
						if (id == 120) {
							this.special = true;
						}
						int targetType = def.getTargetType();
						boolean counterable = def.isReturn();
						boolean specialAttack = def.isMustHit();
						int weight = def.getWeight();
						// A weight of zero is replaced by 50, so a configured active skill can
						// only be removed from a draw by the rules in chooseSkill.
						if (weight == 0) {
							weight = 50;
						}
						int maxUses = def.getMax();
						int minDamage = def.getMinStr();
						int maxDamage = def.getMaxStr();
						this.activeSkills.add(new Skill(id, skillName, weight,
								specialAttack, counterable, targetType, maxUses, minDamage, maxDamage));
					} else if (type == 2) {
						int maxUses = def.getMax();
						this.reactionSkills.add(new Skill(id, skillName, maxUses));
					} else if (type == 3) {
						int percent = def.getAfc();
						int level = def.getAgility();
						int duration = def.getSpeed();
						this.traits.add(new Skill(id, skillName, percent, level,
								duration));
					}
				}
			}
		}
		if (weaponDefs != null) {
			for (int i = 0; i < weaponDefs.length; ++i) {
				Stats def = weaponDefs[i];
				int id = def.getUnitId();
				String weaponName = def.getKey();
				int type = def.getUnitType();
				int minDamage = def.getMinStrength();
				int maxDamage = def.getMaxStrength();
				int defenseBonus = def.getAgility();
				int agilityBonus = def.getSpeed();
				boolean multiple = def.isMultiple();
				boolean remote = def.isHidden();
				FightWeapon newWeapon = new FightWeapon(id, weaponName, type, minDamage, maxDamage,
						defenseBonus, agilityBonus, multiple, remote);
				if (Battle.verbose) {
					System.out.println("aid:" + this.name + " wid" + "："
							+ id + " weaponName" + "：" + weaponName + " type"
							+ "：" + type + " isMultiple" + "："
							+ multiple + " isRemote" + "：" + remote);
				}
				this.pendingWeapons.add(newWeapon);
			}
		}
		this.stats = stats;
	}

	/**
	 * Draws 0 to 99 and divides by 100, so chance 0.25 succeeds for draws 0 to 24, that is 25 in
	 * 100. Any chance above 0.99 always succeeds, and 0 or less never does.
	 */
	private static boolean rollChance(float chance) {
		return (float) (new Random().nextInt(100)) / 100.0F < chance;
	}

	// 系数限制在0.5到1.5之间
	private float scaleFactor(int opponentDefense) {
		float max = 1.5F;
		float min = 0.5F;
		// Computes own defense * 0.3 / opponent defense + 0.7. Equal defenses give 1.0. Own 300
		// against 100 gives 1.6, which is cut to 1.5. Own 0 gives 0.7. An opponent defense of zero
		// with positive own defense gives infinity, which is clamped to 1.5.
		float factor = (float) this.effectiveDefense() * 0.3F / (float) opponentDefense
				- 0.3F + 1.0F;
		if (factor < min) {
			factor = min;
		}
		if (factor > max) {
			factor = max;
		}
		return factor;
	}

	private int weaponBase() {
		return stats.getAttack();
	}

	/**
	 * Example: battle 40 with a type 109 trait of 50 percent gives 20 + 40 = 60. Only the first
	 * type 109 trait counts. In state 2 the result is 0.
	 */
	private int getPassiveBonus() {
		int bonus = 0;
		if (this.state != 2) {
			for (int i = 0; i < this.traits.size(); ++i) {
				Skill trait = (Skill) this.traits.get(i);
				if (trait.getType() == 109) {
					int comboWeight = this.stats.getBattle();
					bonus = trait.getPercent() * comboWeight / 100;
					break;
				}
			}
			bonus += this.stats.getBattle();
		}
		return bonus;
	}

	protected final void updateGauge() {
		int speed = this.agility;
		if (this.weapon != null) {
			speed += this.agility * this.weapon.getSpeed() / 100;
		}
		int newGauge = this.gauge;
		// The integer division happens first. With agility 50 and no weapon, the base is 2000, and
		// a multiplier of 8 to 12 tenths gives a step of 1600 to 2400. A weapon speed of 20 raises
		// speed to 60, so the base becomes 1666.
		int step = 100000 / speed * (8 + (new Random().nextInt(5))) / 10;
		newGauge += step;
		this.gauge = newGauge;
	}

	/**
	 * Takes the first reaction of that type that still has uses left. If none is found,
	 * reactionSkill keeps its previous value.
	 */
	protected final void activateReaction(int skillId) {
		for (int i = 0; i < this.reactionSkills.size(); ++i) {
			Skill skill = (Skill) this.reactionSkills.get(i);
			if (skill.getType() == skillId && skill.getUseCount() < skill.getMaxUses()) {
				this.reactionSkill = skill;
				int useCount = this.reactionSkill.getUseCount();
				this.reactionSkill.setUseCount(useCount + 1);
				break;
			}
		}
	}

	protected final void takeDamage(int damage, BattleData battleData) {
		boolean disarmed = false;
		this.hp -= damage;
		if (this.hp < 0) {
			this.hp = 0;
		}
		// Action 10 records the damage as requested, even when hp was already lower and is floored
		// at zero.
		battleData.addAction(this.actorId, 10, new StringBuilder(String.valueOf(damage))
				.toString());
		if (this.state != 2 && this.weapon != null) {
			// The drop chance is stats drop / 100 per hit. A dropped weapon is logged as action 22
			// with its id and is not put back in pendingWeapons.
			disarmed = rollChance((float) this.stats.getDrop() / 100.0F);
		}
		if (disarmed) {
			battleData.addAction(this.actorId, 22, new StringBuilder(String
					.valueOf(this.weapon.getwId())).toString());
			if (disarmed) {
				this.weapon = null;
			}
		}
		// Each hit adds one stack. When the stacks reach the effect's amount, action 17 is logged
		// and the effect ends.
		if (this.statusEffect != null) {
			Effect effect = this.statusEffect;
			this.statusEffect.setStacks(effect.getStacks() + 1);
			if (this.statusEffect.getStacks() == this.statusEffect.getAmount()) {
				battleData.addAction(this.actorId, 17, null);
				this.statusEffect = null;
			}
		}
	}

	protected final void chooseReaction(Fighter opponent) {
		int[] weights = new int[this.reactionSkills.size()];
		for (int i = 0; i < weights.length; ++i) {
			weights[i] = 0;
		}
		// Slot 0 (type 10) is the only weight no rule zeroes, so stats damage must be positive or
		// nextInt(sum) throws when every other slot is cleared. Configured reactions past index 4
		// keep weight 0 and can only be reached through activateReaction.
		weights[0] = this.stats.getDamage();
		weights[1] = (int) ((float) (0 + this.stats.getDodge()) * this.scaleFactor(opponent
				.effectiveDefense()));
		weights[4] = (this.state == 2) ? 0 : ((int) ((float) (0 + this.stats
				.getBlock()) * this.scaleFactor(opponent.effectiveDefense())));
		int counterWeight;
		if (this.state == 2 || opponent.state == 2) {
			counterWeight = 0;
		} else {
			int bonus = 0;

			int total;
			for (total = 0; total < this.traits.size(); ++total) {
				Skill trait = (Skill) this.traits.get(total);
				// Only the first type 105 trait raises the counter weight. For example, squad 40
				// at 50 percent gives a total of 60 before scaling.
				if (trait.getType() == 105) {
					int baseWeight = this.stats.getSquad();
					bonus = trait.getPercent() * baseWeight / 100;
					break;
				}
			}
			total = bonus + this.stats.getSquad();
			counterWeight = (int) ((float) total * this.scaleFactor(opponent.effectiveDefense()));
		}
		weights[2] = counterWeight;
		weights[3] = (this.state == 2 || opponent.state == 2) ? 0
				: ((int) ((float) (0 + this.stats.getFirst()) * this.scaleFactor(opponent
						.effectiveDefense())));
		// A ranged weapon on either side disables the counter (slot 2) and pre-empt (slot 3)
		// reactions; so does an opponent in state 6.
		if (this.weapon != null && this.weapon.isRemote() || opponent.weapon != null
				&& opponent.weapon.isRemote()) {
			weights[2] = 0;
			weights[3] = 0;
		}
		if (opponent.state == 6) {
			weights[2] = 0;
			weights[3] = 0;
		}
		if (this.statusEffect != null) {
			weights[1] = 0;
			weights[4] = 0;
			weights[2] = 0;
			weights[3] = 0;
		}
		int sum = 0;
		for (int i = 0; i < weights.length; ++i) {
			sum += weights[i];
		}
		// Cumulative draw: weights 30, 20, 0, 0, 10 give sum 60. Rolls 0 to 29 pick slot 0, 30 to
		// 49 pick slot 1, and 50 to 59 pick slot 4. Zero-weight slots can never satisfy
		// accumulated > roll.
		int roll = new Random().nextInt(sum);
		int accumulated = 0;
		for (int i = 0; i < weights.length; ++i) {
			accumulated += weights[i];
			if (accumulated > roll) {
				this.reactionSkill = (Skill) this.reactionSkills.get(i);
				int useCount = this.reactionSkill.getUseCount();
				this.reactionSkill.setUseCount(useCount + 1);
				break;
			}
		}
	}

	public final void setStatusEffect(Effect effect) {
		this.statusEffect = effect;
	}

	protected final void prepareBattle(BattleData battleData) {
		// State 3 gets a status effect instead of a weapon. State 6 gets neither. In every state
		// the gauge advances once.
		if (this.state == 3) {
			this.statusEffect = new Effect(3, Integer.MAX_VALUE);
		} else if (this.state != 6) {
			battleData.addAction(this.actorId, 20, null);
			this.equipWeapon(battleData);
		}
		this.updateGauge();
	}

	protected final void setActorId(String actorId) {
		this.actorId = actorId;
	}

	protected final void chooseSkill(ArrayList fighters, int mode) {
		++this.turns;
		int[] weights = new int[this.activeSkills.size()];
		boolean anyFallen = false;
		// Checks whether any fighter in the passed list is in state 2; skills of level 1 and type
		// 218 are only drawable when one is.
		for (int i = 0; i < fighters.size(); ++i) {
			Fighter fighter = (Fighter) fighters.get(i);
			if (fighter.state == 2) {
				anyFallen = true;
				break;
			}
		}
		boolean anyTargetable = false;
		for (int i = 0; i < fighters.size(); ++i) {
			Fighter fighter = (Fighter) fighters.get(i);
			// A fighter counts as targetable in state 1, 4 or 5 when it has no status effect of
			// kind 1. Without one, types 116 and 216 are excluded.
			if ((fighter.state == 1 || fighter.state == 5 || fighter.state == 4)
					&& (fighter.statusEffect == null || fighter.statusEffect.getKind() != 1)) {
				anyTargetable = true;
				break;
			}
		}
		for (int i = 0; i < weights.length; ++i) {
			Skill skill = (Skill) this.activeSkills.get(i);
			// Skills whose use count equals their maximum keep the default weight 0.
			if (skill.getUseCount() != skill.getMaxUses()) {
				weights[i] = skill.getWeight();
				if (skill.getLevel() == 1 && !anyFallen) {
					weights[i] = 0;
				}
				if (skill.getType() == 120 && (this.state == 3 || !this.retreating)) {
					weights[i] = 0;
				}
				if (skill.getType() == 218 && !anyFallen) {
					weights[i] = 0;
				}
				if (!anyTargetable
						&& (skill.getType() == 116 || skill.getType() == 216)) {
					weights[i] = 0;
				}
				if (mode == Battle.MODE_OCT
						&& (skill.getType() == 116
								|| skill.getType() == 216
								|| skill.getType() == 218 || skill.getType() == 118)) {
					weights[i] = 0;
				}
			}
		}
		// The built-in slots ignore the skill weights. By default only slot 0 (stats attack) and
		// slot 1 (passive bonus) can be drawn. State 6 uses only slot 4 if surprised, else slot 3.
		// A ranged multiple weapon uses slots 4 and 2, and a single ranged weapon uses slots 1 and
		// 3.
		weights[4] = 0;
		weights[3] = 0;
		weights[2] = 0;
		weights[1] = this.getPassiveBonus();
		weights[0] = this.weaponBase();
		if (this.state == 6) {
			weights[0] = 0;
			weights[1] = 0;
			if (this.surprised) {
				weights[4] = this.weaponBase();
			} else {
				weights[3] = this.weaponBase();
			}
		} else if (this.weapon != null && this.weapon.isRemote()) {
			weights[0] = 0;
			if (this.weapon.isMultiple()) {
				weights[4] = this.weaponBase();
				weights[2] = this.getPassiveBonus();
				weights[1] = 0;
			} else {
				weights[3] = this.weaponBase();
			}
		}
		int sum = 0;
		for (int i = 0; i < weights.length; ++i) {
			sum += weights[i];
		}
		// Requires a positive weight sum, otherwise nextInt throws. The draw works like the one in
		// chooseReaction.
		int roll = new Random().nextInt(sum);
		int accumulated = 0;
		for (int i = 0; i < weights.length; ++i) {
			accumulated += weights[i];
			if (accumulated > roll) {
				this.activeSkill = (Skill) this.activeSkills.get(i);
				int useCount = this.activeSkill.getUseCount();
				this.activeSkill.setUseCount(useCount + 1);
				break;
			}
		}
	}

	protected final void setReady(boolean ready) {
		this.ready = ready;
	}

	protected final void useBasicAttack() {
		for (int i = 0; i < this.activeSkills.size(); ++i) {
			Skill skill = (Skill) this.activeSkills.get(i);
			// Picks the first type 4 skill with uses left, which is the built-in at index 0 unless
			// a configured type 4 precedes it.
			if (skill.getType() == 4 && skill.getUseCount() < skill.getMaxUses()) {
				this.activeSkill = skill;
				int useCount = this.activeSkill.getUseCount();
				this.activeSkill.setUseCount(useCount + 1);
				break;
			}
		}
	}

	protected final void setState(int state) {
		this.state = state;
	}

	protected final void equipWeapon(BattleData battleData) {
		// Equips only when empty-handed, taking the oldest queued weapon and logging action 2 with
		// its id.
		if (this.pendingWeapons.size() > 0 && this.weapon == null) {
			this.weapon = (FightWeapon) this.pendingWeapons.get(0);
			this.pendingWeapons.remove(0);
			battleData.addAction(this.actorId, 2, new StringBuilder(String
					.valueOf(this.weapon.getwId())).toString());
		}
	}

	public final void setRetreating(boolean retreating) {
		this.retreating = retreating;
	}

	protected final int rollDamage() {
		// Example with attackPower 100: a skill range of 0 to 50 rolling 20 adds 20, and a weapon
		// range of 10 to 30 rolling 10 adds 10, for 130. Each range needs max at least min, or
		// nextInt throws. The result is never below 1.
		int damage = this.attackPower;
		damage += (new Random().nextInt(this.activeSkill.getMaxDamage()
				- this.activeSkill.getMinDamage() + 1) + this.activeSkill.getMinDamage())
				* this.attackPower / 100;
		int weaponDamage = this.weapon == null ? 0
				: (new Random().nextInt(this.weapon.getMaxStrength() - this.weapon.getMinStrength() + 1)
						+ this.weapon.getMinStrength()) * this.attackPower / 100;

		damage += weaponDamage;
		if (damage <= 0) {
			damage = 1;
		}
		return damage;
	}

	public final void setSurprised(boolean surprised) {
		this.surprised = surprised;
	}

	protected final boolean checkRevive(BattleData battleData) {
		boolean canRevive = false;
		// Revival consumes one use of the first type 101 reaction with uses left, sets hp to 1,
		// logs action 101, and also leaves that skill in reactionSkill.
		if (this.hp == 0) {
			for (int i = 0; i < this.reactionSkills.size(); ++i) {
				Skill skill = (Skill) this.reactionSkills.get(i);
				if (skill.getType() == 101 && skill.getUseCount() < skill.getMaxUses()) {
					canRevive = true;
					break;
				}
			}
			if (canRevive) {
				this.hp = 1;
				this.activateReaction(101);
				battleData.addAction(this.actorId, 101, null);
			}
		}
		// Returns true when the fighter stays at zero hp.
		return this.hp == 0;
	}

	protected final int effectiveDefense() {
		// Example: base 80 with a weapon agility of 25 gives 80 + 80 * 25 / 100 = 100. Integer
		// division truncates.
		int defense = this.baseDefense + this.baseDefense
				* (this.weapon == null ? 0 : this.weapon.getAgility()) / 100;
		return defense;
	}

	protected final boolean rollDodge() {
		boolean dodged = false;
		if (this.state != 2 && this.state != 6
				&& this.activeSkill.getLevel() != 3) {
			float baseChance = (float) this.stats.getCritical() / 100.0F;
			float chance = baseChance;
			for (int i = 0; i < this.traits.size(); ++i) {
				Skill trait = (Skill) this.traits.get(i);
				if (trait.getType() == 113) {
					// Only the first type 113 trait counts. For example, critical 20 with a 50
					// percent trait gives 0.2 + 0.1 = 0.3.
					chance = chance
							+ (float) trait.getPercent() * baseChance
							/ 100.0F;
					break;
				}
			}
			dodged = rollChance(chance);
		}
		return dodged;
	}

	protected final String getName() {
		return this.name;
	}

	protected final String getTitle() {
		// Returns the actor id given to setActorId, not the title field, which is returned by
		// getTitle2.
		return this.actorId;
	}

	protected final boolean isReady() {
		return this.ready;
	}

	protected final int getGauge() {
		return this.gauge;
	}

	protected final int getHp() {
		return this.hp;
	}

	protected final int getMaxHp() {
		return this.maxHp;
	}

	protected final int getState() {
		return this.state;
	}

	public final int getTier() {
		return this.tier;
	}

	public final FightWeapon getWeapon() {
		return this.weapon;
	}

	public final int getRank() {
		return this.rank;
	}

	public final Effect getStatusEffect() {
		return this.statusEffect;
	}

	public final boolean isSpecial() {
		return this.special;
	}

	public final int getTurns() {
		return this.turns;
	}

	public final String getTitle2() {
		return this.title;
	}

}
