/*
 * Simulates a turn-based fight between an attacking and a defending side built from lineups, and
 * logs each step into a BattleData. The public simulate methods turn lineups into Fighter lists
 * (hero, pets, optional squads, second hero, partner). registerCombatants gives each fighter an
 * actor id and merges both lists into one combatants queue. runRounds then loops until
 * removeDefeated finds a side with no living state-1 fighter. The queue is ordered by gauge: the
 * fighter at index 0 picks a skill, resolves it through chooseTarget and performAttack or hits
 * every opponent, and rotateQueue reinserts it. Queue, targets, mode and pendingExtras are
 * instance fields that each simulate call overwrites.
 */
package com.quaravio.arena.battle;

import com.quaravio.arena.battle.model.Ability;
import com.quaravio.arena.battle.model.BattleContext;
import com.quaravio.arena.battle.model.EffectDef;
import com.quaravio.arena.battle.model.Lineup;
import com.quaravio.arena.battle.model.Squad;
import com.quaravio.arena.battle.model.Stats;
import java.util.ArrayList;
import java.util.Random;

/**
 * Runs battle simulations between lineups and records the course of the fight
 * in a {@link BattleData}.
 * 
 */
public final class Battle {
	public static boolean verbose = false;

	/**
	 * Mode numbers handed to BattleData and to Fighter.chooseSkill; the entry points here set
	 * MODE_DUO, MODE_SOLO or MODE_PENTA, and only MODE_SOLO lets buildSide add squad fighters.
	 */
	public static int MODE_NONE = 0;
	public static int MODE_SOLO = 1;
	public static int MODE_DUO = 2;
	public static int MODE_TRIO = 3;
	public static int MODE_QUAD = 4;
	public static int MODE_PENTA = 5;
	public static int MODE_HEXA = 6;
	public static int MODE_SEPT = 7;
	public static int MODE_OCT = 8;

	/**
	 * Turn queue holding both sides; index 0 is the fighter whose turn it is, and runRounds sorts
	 * the list by ascending gauge before the first turn.
	 */
	private ArrayList combatants;
	/**
	 * Names of the state-1 fighters picked by pickLeader for each side; when pairing is on,
	 * chooseTarget and runRounds aim straight at them.
	 */
	private String frontTarget;
	private String backTarget;
	/**
	 * Extra hits left in the current performAttack exchange; type 7 sets it to 1, and each
	 * escalation at level 2 uses one.
	 */
	private int pendingExtras;
	/**
	 * Set by each public simulate method before fighters are built, because buildSide and
	 * chooseSkill read it.
	 */
	private int mode;

	/**
	 * Pairing flags read by chooseTarget, runRounds and removeDefeated; frontToBack lets ready
	 * fighters go for backTarget, and backToFront lets unready fighters go for frontTarget.
	 */
	private boolean pairingEnabled;
	private boolean frontToBack;
	private boolean backToFront;

	/**
	 * Picks the index of the combatant the attacker hits, using the range of
	 * its active skill.
	 */
	private int chooseTarget(Fighter attacker, int range) {

		int result = 0;

		// With pairing on, the paired leader on the other side is returned at once, skipping the
		// range and status checks below.
		if (pairingEnabled) {
			// The scan starts at 1 because runRounds always passes the fighter at index 0 as the
			// attacker.
			for (int i = 1; i < combatants.size(); i++) {
				Fighter e = (Fighter) combatants.get(i);
				if ((frontToBack) && (attacker.isReady()) && (!e.isReady())
						&& (e.getName().equals(backTarget))) {
					return i;
				} else if ((backToFront) && (!attacker.isReady()) && (e.isReady())
						&& (e.getName().equals(frontTarget))) {
					return i;
				}
			}
		}

		// Valid indices are stored as strings and turned back into ints after the random pick.
		ArrayList alternatives = new ArrayList();

		// Find all valid targets
		for (int i = 1; i < combatants.size(); i++) {

			boolean valid = false;

			Fighter e = (Fighter) combatants.get(i);
			// Only fighters on the other side (opposite isReady flag) can be targets.
			if (e.isReady() == attacker.isReady())
				continue;

			// Range 0 reaches states 1, 4, 5 and 3, range 1 reaches only state 2, and range 2
			// reaches all of these; state 6 never matches any branch, so it is never picked. For
			// example, with range 1 only the opposing pets (state 2) qualify.
			if (e.getState() == 1 || e.getState() == 4 || e.getState() == 5) {
				if (range == 0 || range == 2)
					valid = true;
			} else if (e.getState() == 2) {
				if (range == 1 || range == 2)
					valid = true;
			} else if (e.getState() == 3) {
				// Squad members with an effect of kind 3 cannot be targeted
				if ((e.getStatusEffect() == null)
						|| ((e.getStatusEffect() != null) && (e.getStatusEffect().getKind() != 3))) {
					if (range == 0 || range == 2) {
						valid = true;
					}
				}
			}

			// Skills 116 and 216 skip targets that already carry an effect of kind 1
			if ((attacker.activeSkill.getType() == 116) || (attacker.activeSkill.getType() == 216)) {
				if ((e.getStatusEffect() != null) && (e.getStatusEffect().getKind() == 1))
					valid = false;
			}

			if (valid)
				alternatives.add("" + i);

		}

		// At least one valid index is needed, because Random.nextInt throws
		// IllegalArgumentException for a bound of 0.
		int i = new Random().nextInt(alternatives.size());

		result = Integer.valueOf((String) alternatives.get(i)).intValue();
		return result;
	}

	/**
	 * Base damage is the average max HP divided by a rank divisor, times the attacker's rolled
	 * power, divided by the defender's mitigation. Example: max HP 300 and 500 average to 400.
	 * Ranks 20 and 30 average to 25, and 25 / 10 gives bucket 2, so the divisor is 10 and the base
	 * is 40. A power of 1.5 gives 60, and a mitigation of 2.0 gives 30.
	 */
	private static int calculateDamage(Fighter atk, Fighter def) {

		float power = atk.rollDamage();

		float mitigation = def.effectiveDefense();

		int rank = 16;
		// Average rank in steps of ten picks the divisor: 0–9 gives 6, 10–19 gives 8 and so on,
		// and 50 or more falls to the default of 16.
		switch (((atk.getRank() + def.getRank()) / 2) / 10) {
		case 0:
			rank = 6;
			break;
		case 1:
			rank = 8;
			break;
		case 2:
			rank = 10;
			break;
		case 3:
			rank = 12;
			break;
		case 4:
			rank = 14;
			break;
		default:
			rank = 16;
		}

		// Both averaging and the rank division are integer divisions, so remainders are dropped
		// before power is applied, and the final cast truncates toward zero.
		int result = (int) ((((atk.getMaxHp() + def.getMaxHp()) / 2) / rank * power) / mitigation);

		// Reaction 11 halves the damage taken
		if (def.reactionSkill.getType() == 11)
			result = result / 2;

		// Any hit deals at least 1, including after the reaction-11 halving.
		if (result <= 0)
			result = 1;

		return result;
	}

	/**
	 * Copies the lineup's values into the Fighter constructor in the order shown; the caller
	 * supplies side and state (1 for main heroes, 4 for the second hero in simulate).
	 */
	private static Fighter createFromUnit(Lineup unit, boolean ready, int state, BattleContext context) {

		String id = unit.getTitle();

		int type = unit.getCount();
		int hp = unit.getAttack();
		int attack = unit.getDefense();
		int defense = unit.getLevel();
		int level = unit.getType();
		int speed = unit.getHp();
		String title = unit.getName();

		Stats[] pals = unit.getStats();
		EffectDef[] effects = unit.getAbilities();

		Fighter result = new Fighter(id, title, type, hp, attack, defense, level, speed, effects, pals, context);
		result.setState(state);
		result.setReady(ready);

		return result;
	}

	/**
	 * Pets take the owner's level, not their own, and always have state 2.
	 */
	private static Fighter createFromPet(Ability pet, int hp, boolean ready, BattleContext context) {

		String title = pet.getLabel();
		int attack = pet.getDefense();
		int defense = pet.getLevel();
		int level = pet.getType();
		int speed = pet.getHp();
		String id = pet.getName();

		EffectDef[] effects = pet.getAbilities();
		// Pets pass 0 as count and no stats array; the hp comes from the caller, which is the
		// owner's getAttack value.
		Fighter result = new Fighter(title, id, 0, hp, attack, defense, level, speed, effects, null, context);
		result.setState(2);
		result.setReady(ready);

		return result;
	}

	/**
	 * Builds a side's partner fighter with no effects and no stats; its surprised flag copies
	 * partner.isActive().
	 */
	private static Fighter createFromPartner(com.quaravio.arena.battle.model.Effect partner, boolean ready,
			BattleContext context) {

		String title = partner.getDescription();
		int hp = partner.getAttack();
		int attack = partner.getDefense();
		int defense = partner.getLevel();
		int level = partner.getType();
		int speed = partner.getHp();
		String id = partner.getName();

		Fighter result = new Fighter(title, id, 0, hp, attack, defense, level, speed, null, null, context);
		// State 6 fighters get the fixed id at_0 or dt_0, and are left out of targeting, area
		// attacks and the final survivor lists.
		result.setState(6);
		result.setSurprised(partner.isActive());
		result.setReady(ready);

		return result;
	}

	/**
	 * Returns an empty list for a null lineup; otherwise the list holds the hero (state 1) first,
	 * then its pets, then any squad fighters.
	 */
	private ArrayList buildSide(Lineup unit, boolean ready, BattleContext context) {

		ArrayList result;

		if (unit == null) {
			result = new ArrayList();
		} else {
			result = new ArrayList();

			Fighter e = createFromUnit(unit, ready, 1, context);
			result.add(e);

			Ability[] pets = unit.getSkills();
			if (pets != null) {
				for (int i = 0; i < pets.length; i++) {
					// Each pet gets unit.getAttack() as hp, the same value createFromUnit passes
					// as the hero's hp.
					Fighter pet = createFromPet(pets[i], unit.getAttack(), ready, context);
					result.add(pet);
				}
			}

			ArrayList squads = unit.getUnits();
			// Squads join only in solo mode and only when the hero reports isSpecial; the hero is
			// then marked retreating and each squad becomes a state-3 fighter on the same side.
			if ((mode == MODE_SOLO) && (squads != null) && (squads.size() > 0)) {
				if (e.isSpecial()) {
					e.setRetreating(true);

					for (int i = 0; i < squads.size(); i++) {
						Squad f = (Squad) squads.get(i);
						String title = f.getTitle();
						int count = f.getCount();
						int hp = f.getAttack();
						int attack = f.getDefense();
						int def = f.getLevel();
						int level = f.getType();
						int speed = f.getHp();
						String id = f.getName();

						Stats[] pals = f.getStats();
						EffectDef[] effects = f.getAbilities();

						Fighter result2 = new Fighter(title, id, count, hp, attack, def, level, speed, effects, pals,
								context);
						result2.setState(3);
						result2.setReady(ready);

						result.add(result2);
					}
				}
			}

		}

		return result;
	}

	private void rotateQueue() {

		Fighter lead = (Fighter) (combatants.get(0));

		int gauge = lead.getGauge();

		// Moves the acting fighter behind the last fighter whose gauge is not above its own.
		// Example: gauges [9, 3, 6, 12] stop at i = 2, and remove-then-insert gives [3, 6, 9, 12].
		// A tie places the lead after the equal gauge. A lead lower than every other gauge stays
		// at index 0 and acts again.
		for (int i = combatants.size() - 1; i > 0; i--) {

			if (gauge >= ((Fighter) combatants.get(i)).getGauge()) {

				combatants.remove(0);
				combatants.add(i, lead);
				break;
			}
		}

	}

	/**
	 * Logs the opening action, then loops one exchange of hit, reaction, counter and escalation
	 * until level becomes 0. Both fighters' HP change through takeDamage and are recorded in
	 * result.
	 */
	private void performAttack(Fighter attacker, Fighter defender, BattleData result) {

		int type = attacker.activeSkill.getType();
		// Skill type 7 is logged as action 14 with a remote weapon and as action 4 otherwise;
		// every other type logs its own number.
		if (type == 7) {
			if ((attacker.getWeapon() != null) && (attacker.getWeapon().isRemote())) {
				result.addAction(attacker.getTitle(), 14, (defender.getTitle()));
			} else {
				result.addAction(attacker.getTitle(), 4, defender.getTitle());
			}
		} else {
			result.addAction(attacker.getTitle(), type, defender.getTitle());
		}

		int level = 1;

		// Attack escalation
		if (type == 7) {
			level = 2;
			// Type 7 allows exactly one extra hit at level 2, unless a revive or reaction ends the
			// exchange first.
			pendingExtras = 1;
		}

		// level 1 or 2: the defender reacts to the attacker; level 3: the
		// attacker takes the defender's counter; level 0 ends the exchange
		do {

			Fighter receiver;
			Fighter striker;

			// At level 3 the roles swap: the defender makes a basic attack, and the attacker's
			// reaction is forced to type 10 so it takes a plain hit.
			if (level == 3) {
				defender.useBasicAttack();
				attacker.activateReaction(10);

				receiver = attacker;
				striker = defender;

			} else {
				if (attacker.activeSkill.isRanged()) {

					// Ranged skills 116, 216, 118 and 120 set or clear a status effect instead of
					// dealing damage; other ranged skills force the defender's reaction to 10 so
					// the hit lands.
					boolean consumed = true;
					int atype = attacker.activeSkill.getType();

					if (atype == 116) {
						defender.setStatusEffect(new Effect(1, 2));
						result.addAction(defender.getTitle(), 18, null);
					} else if (atype == 216) {
						defender.setStatusEffect(new Effect(1, 3));
						result.addAction(defender.getTitle(), 18, null);
					} else if (atype == 118) {
						defender.setStatusEffect(new Effect(2, 2));
						result.addAction(defender.getTitle(), 19, null);
					} else if (atype == 120) {
						defender.setStatusEffect((Effect) null);
						result.addAction(defender.getTitle(), 20, defender.getTitle2());
					} else {
						defender.activateReaction(10);
						consumed = false;
					}

					// The skill's effect replaces the hit
					if (consumed) {
						level = 0;
						// In a do-while, continue jumps to the condition check, so setting level
						// to 0 first is what ends the loop.
						continue;
					}
				} else {
					defender.chooseReaction(attacker);
				}

				receiver = defender;
				striker = attacker;

			}

			int hitAmount;
			boolean precomputed;

			// The receiver's reaction decides the outcome: 5 ends the exchange with no damage, 6
			// and 8 send play to level 3 (a counter on the attacker), 10 is a plain hit, and 11 is
			// a halved hit.
			switch (receiver.reactionSkill.getType()) {
			case 5:
				result.addAction(receiver.getTitle(), 5, null);
				level = 0;
				continue;
			case 6: {
				// Reaction 6 still deals the full damage to the receiver before the counter; if
				// checkRevive reports true, no counter follows.
				int counterHit = calculateDamage(striker, receiver);

				if (tryCritical(striker, result))
					counterHit += counterHit;

				receiver.takeDamage(counterHit, result);

				if (receiver.checkRevive(result)) {
					level = 0;
					continue;
				}

				result.addAction(receiver.getTitle(), 6, striker.getTitle());

				level = 3;
				continue;
			}
			case 8:
				result.addAction(receiver.getTitle(), 8, striker.getTitle());
				level = 3;
				continue;
			case 10:
				hitAmount = 0;
				precomputed = false;
				break;
			case 11:
				// calculateDamage already halves damage for reaction 11, so the amount is kept
				// here and not computed again below.
				hitAmount = calculateDamage(striker, receiver);

				if (tryCritical(striker, result))
					hitAmount += hitAmount;

				result.addAction(receiver.getTitle(), 11, null);
				precomputed = true;
				break;
			// Any other reaction type skips damage and returns to the loop condition with level
			// unchanged.
			default:
				continue;
			}

			if (!precomputed) {
				hitAmount = calculateDamage(striker, receiver);

				if (tryCritical(striker, result))
					hitAmount += hitAmount;
			}

			// A successful tryCritical roll doubles the amount before it is applied.
			receiver.takeDamage(hitAmount, result);

			// If checkRevive reports true the exchange stops; otherwise a level-2 hit with extras
			// left repeats, and anything else ends the exchange.
			if (receiver.checkRevive(result)) {
				level = 0;
			} else if (level == 2 && pendingExtras > 0) {
				// Attack escalations
				if ((attacker.getWeapon() != null) && (attacker.getWeapon().isRemote())) {
					result.addAction(striker.getTitle(), 14, (receiver.getTitle()));
				} else {
					result.addAction(striker.getTitle(), striker.activeSkill.getType(), receiver.getTitle());
				}

				// With pendingExtras starting at 1, this allows a single repeat and then falls to
				// level 0.
				pendingExtras--;

				level = 2;
			} else
				level = 0;

		} while (level != 0);

	}

	/**
	 * Puts an Effect(2, 2) on every opposing pet (state 2) and logs action 19 for each.
	 */
	private void applyTaunt(Fighter atk, BattleData result) {
		for (int i = 0; i < combatants.size(); i++) {
			Fighter e = (Fighter) (combatants.get(i));

			if (e.isReady() == atk.isReady())
				continue;

			if (e.getState() == 2) {
				e.setStatusEffect(new Effect(2, 2));
				result.addAction(e.getTitle(), 19, null);
			}
		}

	}

	/**
	 * Assigns actor ids to both sides, registers them with the battle data and
	 * fills the combatant list.
	 */
	private void registerCombatants(ArrayList atk, ArrayList def, BattleData data) {

		this.combatants = new ArrayList();

		// Counts state-1 and state-2 fighters seen so far, so that other fighters are numbered
		// from 0. Example: hero, pet, squad, squad get a_0, a_1, aa_0 and aa_1.
		int attackerCounter = 0;
		for (int i = 0; i < atk.size(); i++) {
			Fighter e = (Fighter) (atk.get(i));

			String title = e.getName();
			int hp = e.getMaxHp();

			String title2 = e.getTitle2();
			int count = e.getTier();
			int state = e.getState();

			// Only one title unit per side is expected, so its id is fixed at index 0, while its
			// list position i is still passed to the data.
			if (state == 6) {
				e.setActorId("at_" + 0);
				data.addAttackTitleUnit("at_" + 0, title, hp, title2, count, state, i);
			} else if ((state != 1) && (state != 2)) {

				String tag = "aa_" + (i - attackerCounter);
				e.setActorId(tag);
				data.addAttackExtra(tag, title, hp, title2, count, state, i - attackerCounter);
			} else {

				if (state == 1) {
					// Only the main hero (state 1) sets the side's count, from its tier.
					data.setAttackCount(count);
				}

				e.setActorId("a_" + i);
				data.addAttacker(e);
				attackerCounter++;
			}

			combatants.add(e);

		}

		// Same id scheme as the attacking side, using d_, dd_ and dt_; defenders are appended
		// after all attackers in combatants.
		int defenderCounter = 0;
		for (int i = 0; i < def.size(); i++) {
			Fighter e = (Fighter) (def.get(i));

			String title = e.getName();
			int hp = e.getMaxHp();

			String title2 = e.getTitle2();
			int count = e.getTier();
			int state = e.getState();

			if (state == 6) {
				e.setActorId("dt_" + 0);
				data.addDefenseTitleUnit("dt_" + 0, title, hp, title2, count, state, i);
			} else if ((state != 1) && (state != 2)) {
				String tag = "dd_" + (i - defenderCounter);
				e.setActorId(tag);
				data.addDefenseExtra(tag, title, hp, title2, count, state, i - defenderCounter);
			} else {
				if (state == 1) {
					data.setDefenseCount(count);
				}

				e.setActorId("d_" + i);
				data.addDefender(e);
				defenderCounter++;
			}

			// Add all combatants
			combatants.add(e);

		}

	}

	/**
	 * Picks a random living state-1 fighter on the given side and stores its name in frontTarget
	 * (ready side) or backTarget; if none exists, the old name is kept.
	 */
	private void pickLeader(boolean side) {

		ArrayList choice = new ArrayList();

		for (int i = 0; i < combatants.size(); i++) {

			Fighter e = (Fighter) combatants.get(i);

			if (e.isReady() == side) {
				if (e.getState() == 1)
					choice.add(e);
			}

		}

		if (choice.size() > 0) {
			if (side) {
				frontTarget = ((Fighter) choice.get(new Random().nextInt(choice.size()))).getName();
			} else {
				backTarget = ((Fighter) choice.get(new Random().nextInt(choice.size()))).getName();
			}
		}

	}

	/**
	 * Returns the queue index of the last state-3 fighter on the given side.
	 */
	private int findLastMarkerIndex(boolean side) {

		ArrayList choice = new ArrayList();

		for (int i = 0; i < combatants.size(); i++) {
			Fighter e = (Fighter) combatants.get(i);
			if (e.isReady() == side) {
				if (e.getState() == 3)
					choice.add("" + i);
			}
		}

		// At least one match is needed, otherwise get(-1) throws IndexOutOfBoundsException.
		return Integer.valueOf((String) choice.get(choice.size() - 1));

	}

	/**
	 * Inflicts damage to all opponent units
	 */
	private void attackAllOpponents(Fighter atk, BattleData result) {

		// Hits each opponent except those with a kind-3 effect and state-6 fighters; unlike
		// performAttack, there is no critical roll and no reaction beyond the forced type 10.
		for (int i = 0; i < combatants.size(); i++) {
			Fighter target = (Fighter) (combatants.get(i));

			if (target.isReady() == atk.isReady())
				continue;

			if (target.getStatusEffect() != null)
				if (target.getStatusEffect().getKind() == 3)
					continue;

			if (target.getState() == 6)
				continue;

			target.activateReaction(10);
			int amount = calculateDamage(atk, target);

			target.takeDamage(amount, result);

		}

	}

	/**
	 * Gives defeated fighters a revive check, drops those still at 0 HP from the queue, and
	 * reports whether either side has lost every state-1 fighter.
	 */
	private boolean removeDefeated(BattleData result) {

		boolean winnersExist = false;
		boolean loserExist = false;

		boolean battleover = false;
		ArrayList removals = new ArrayList();

		// Remove defeated items
		for (int i = 0; i < combatants.size(); i++) {

			Fighter e = (Fighter) combatants.get(i);
			// Action 12 is logged only when checkRevive does not restore HP.
			if (e.getHp() == 0) {

				e.checkRevive(result);
				if (e.getHp() == 0) {
					result.addAction(e.getTitle(), 12, null);
				}
			}

		}

		// Find winner
		for (int i = 0; i < combatants.size(); i++) {
			Fighter e = (Fighter) combatants.get(i);
			// Only living state-1 fighters decide the result: a ready one means the attacking side
			// is still in, and an unready one means the defending side is still in.
			if (e.getHp() > 0) {

				if (e.getState() == 1) {
					if (e.isReady())
						winnersExist = true;
					else
						loserExist = true;
				}
			} else
				removals.add(e);
		}

		// Fighters are removed by identity, so the list order of the remaining fighters is kept.
		combatants.removeAll(removals);

		// Post process
		if (pairingEnabled) {
			// If a removed fighter was a paired leader, a new one is picked for that side; the
			// loop stops after the first such re-pick.
			for (int i = 0; i < removals.size(); i++) {
				Fighter e = (Fighter) removals.get(i);
				if ((e.isReady()) && (e.getName().equals(frontTarget))) {
					pickLeader(true);
					break;
				} else if (e.isReady() == false)
					if (e.getName().equals(backTarget)) {
						pickLeader(false);
						break;
					}
			}

		}

		// If both sides are empty, the second call runs last and the result is recorded as won.
		if (winnersExist == false)
			result.setWon(false);
		if (loserExist == false)
			result.setWon(true);

		if ((winnersExist == false) || (loserExist == false))
			battleover = true;

		return battleover;

	}

	/**
	 * Doubles damage when the striker's rollDodge returns true, logging action 13 for the striker
	 * in that case.
	 */
	private static boolean tryCritical(Fighter atk, BattleData result) {

		boolean dodge = atk.rollDodge();
		if (dodge)
			result.addAction(atk.getTitle(), 13, null);

		return dodge;
	}

	/**
	 * Runs the whole fight on the current combatants queue and finishes by recording surviving
	 * non-partner fighters by title into the attack or defense target lists.
	 */
	private BattleData runRounds(BattleData battleData) {

		BattleData result = battleData;

		// Set all gauges
		for (int i = 0; i < combatants.size(); i++) {
			((Fighter) combatants.get(i)).prepareBattle(result);
		}

		// Sort the gauges
		for (int i = 0; i < combatants.size(); i++) {
			// Bubble sort by ascending gauge, so the lowest gauge moves first; equal gauges keep
			// their registration order.
			for (int j = 0; j < combatants.size() - i - 1; j++) {
				if (((Fighter) combatants.get(j)).getGauge() > ((Fighter) combatants.get(j + 1)).getGauge()) {

					// Switch - move this one below
					Fighter temp = (Fighter) combatants.get(j);
					combatants.remove(j);
					combatants.add(j + 1, temp);
				}
			}

		}

		boolean battleover = false;

		// Battle loop
		while (true) {

			// Get the current actor
			Fighter e = (Fighter) combatants.get(0);

			// A fighter carrying any status effect does nothing this turn, but its squad timeout
			// and gauge update still run below.
			if (e.getStatusEffect() == null) {
				e.equipWeapon(result);

				boolean ecStatus = e.isReady();

				// Collect the possible targets for choosing a skill
				ArrayList targetable = new ArrayList();
				searchFound: {
					// With pairing on, only the paired leader is offered to chooseSkill; otherwise
					// every opponent except partners and kind-3 targets is offered.
					if (pairingEnabled) {
						for (int i = 1; i < combatants.size(); i++) {
							Fighter f = (Fighter) combatants.get(i);

							if (frontToBack)
								if (ecStatus)
									if (!f.isReady())
										if (f.getName().equals(backTarget)) {
											targetable.add(f);
											break searchFound;
										}

							if (backToFront)
								if (!ecStatus)
									if (f.isReady())
										if (f.getName().equals(frontTarget)) {
											targetable.add(f);
											break searchFound;
										}

						}
					}

					for (int i = 0; i < combatants.size(); i++) {
						Fighter f = (Fighter) combatants.get(i);
						if (f.isReady() != ecStatus) {
							if (f.getState() == 6)
								continue;

							if (f.getStatusEffect() != null)
								if (f.getStatusEffect().getKind() == 3)
									continue;

							targetable.add(f);
						}
					}

				}

				// chooseSkill sets activeSkill, and everything below reads the skill's level and
				// type from it.
				e.chooseSkill(targetable, mode);

				// Actions

				Skill skill = e.activeSkill;
				// Skill level below 3 means a single target and also serves as the range for
				// chooseTarget (0, 1 or 2); level 3 or more means an area or special action.
				if (skill.getLevel() < 3) {
					// Single target attack
					int targetIndex = 0;

					// Skill 120 targets the last state-3 fighter on the actor's own side.
					if (skill.getType() == 120) {
						targetIndex = findLastMarkerIndex(e.isReady());
					} else
						targetIndex = chooseTarget(e, skill.getLevel());

					Fighter target = (Fighter) (combatants.get(targetIndex));
					this.performAttack(e, target, result);

				} else {

					// Special attack
					int st = e.activeSkill.getType();

					// Skill 218 taunts instead of dealing damage.
					if (st == 218) {

						result.addAction(e.getTitle(), 218, null);
						applyTaunt(e, result);

					} else {

						if (skill.getType() == 16) {
							result.addAction(e.getTitle(), 15, null);
						} else {
							result.addAction(e.getTitle(), st, null);
						}

						attackAllOpponents(e, result);

						// Skill 16 hits everyone a second time
						if (!removeDefeated(result)) {
							if (st == 16) {
								result.addAction(e.getTitle(), 15, null);
								attackAllOpponents(e, result);
							}
						}
					}

				}

				// Runs after every action type, so a second call after skill 16's first wave still
				// sees that wave's defeats.
				battleover = removeDefeated(result);

				// A surviving actor with a passive skill logs action 9, unless it holds a remote
				// weapon.
				if (e.getHp() > 0) {
					if (e.activeSkill.isPassive()) {
						if ((e.getWeapon() == null) || (!e.getWeapon().isRemote())) {
							result.addAction(e.getTitle(), 9, null);
						}
					}
				}

			}

			// Squad members leave after four turns
			if (e.getState() == 3) {
				// contains confirms the squad member was not removed as defeated; since it was at
				// index 0 and removals keep order, it is still at index 0 here.
				if ((e.getTurns() == 4) && combatants.contains(e)) {
					result.addAction(e.getTitle(), 21, null);

					// Remove from battle
					combatants.remove(0);
				}
			}

			if (battleover)
				break;
			else {

				// Next actor
				e.updateGauge();

				// The gauge update must come first, because rotateQueue reinserts the lead by its
				// new gauge.
				rotateQueue();

			}

		}

		for (int i = 0; i < combatants.size(); i++) {

			Fighter e = (Fighter) combatants.get(i);
			String tag = e.getTitle();
			int state = e.getState();

			if (state == 6)
				continue;

			if (e.isReady()) {
				battleData.addAttackTarget(tag);
			} else {
				battleData.addDefenseTarget(tag);
			}
		}

		return result;
	}

	/**
	 * Simulates a fight of the first lineup, optionally joined by a second
	 * hero, against the third lineup.
	 */
	public final BattleData simulate(Lineup side1, Lineup side2, Lineup side3, BattleContext context) {

		// Always runs in duo mode; a lone attacking side wins, a lone defending side makes the
		// attacker lose, and two null sides leave the result unset.
		BattleData result = new BattleData(MODE_DUO);
		this.mode = MODE_DUO;

		if ((side1 != null) && (side3 == null)) {
			result.setWon(true);
		} else if ((side1 == null) && (side3 != null))
			result.setWon(false);
		else if ((side1 == null) && (side3 == null)) {
			// Nothing to simulate
		} else {

			ArrayList attackers = new ArrayList();

			// Main hero first
			Fighter e = createFromUnit(side1, true, 1, context);
			attackers.add(e);

			// Pets of the main hero
			Ability[] pets = side1.getSkills();

			if (pets != null) {
				for (int i = 0; i < pets.length; i++) {
					Fighter pet = createFromPet(pets[i], side1.getAttack(), true, context);
					attackers.add(pet);
				}
			}

			e.setRetreating(false);

			// Optional second hero
			if (side2 != null) {
				// The second hero is state 4, so it can be targeted at range 0 or 2 but does not
				// count for the win check.
				Fighter secondHero = createFromUnit(side2, true, 4, context);
				secondHero.setRetreating(false);
				attackers.add(secondHero);
			}

			// Add the attacker's partner
			com.quaravio.arena.battle.model.Effect partner = side1.getLeader();
			if (partner != null) {
				// The partner joins last on the attacking side, so it gets the id at_0.
				e = createFromPartner(partner, true, context);
				attackers.add(e);
			}

			// Build defender side
			ArrayList defenders = buildSide(side3, false, context);
			partner = side3.getLeader();
			if (partner != null) {
				e = createFromPartner(partner, false, context);
				defenders.add(e);
			}

			// Fighters must be registered before runRounds, which reads the combatants list that
			// this call builds.
			registerCombatants(attackers, defenders, result);

			result = runRounds(result);

		}

		return result;
	}

	/**
	 * Solo mode lets buildSide add squad fighters for special heroes.
	 */
	public final BattleData simulateSideOne(Lineup atkLineup, Lineup defLineup, BattleContext context) {

		BattleData result = new BattleData(MODE_SOLO);
		this.mode = MODE_SOLO;

		return runTurns(atkLineup, defLineup, context, result);

	}

	/**
	 * Penta mode builds both sides without squads and passes the mode to chooseSkill.
	 */
	public final BattleData simulateSideTwo(Lineup atkLineup, Lineup defLineup, BattleContext context) {

		BattleData result = new BattleData(MODE_PENTA);
		this.mode = MODE_PENTA;

		return runTurns(atkLineup, defLineup, context, result);

	}

	/**
	 * Builds both sides with their partners, registers them and fights only if the defending list
	 * is not empty; otherwise the data holds just the registered attackers.
	 */
	private BattleData runTurns(Lineup atkLineup, Lineup defLineup, BattleContext context, BattleData battleData) {

		BattleData result = battleData;

		ArrayList attackers = buildSide(atkLineup, true, context);

		com.quaravio.arena.battle.model.Effect partner = atkLineup.getLeader();
		if (partner != null) {
			Fighter e = createFromPartner(partner, true, context);
			attackers.add(e);
		}

		ArrayList defenders = buildSide(defLineup, false, context);
		partner = defLineup.getLeader();
		if (partner != null) {
			Fighter e = createFromPartner(partner, false, context);
			defenders.add(e);
		}

		registerCombatants(attackers, defenders, result);

		// Only fight when there is a defender
		if (defenders.size() != 0)
			result = runRounds(result);

		return result;
	}

}
