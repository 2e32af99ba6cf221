/*
 * Turns a BattleData timeline into a sequence of animation batches. The constructor builds one
 * Actor per unit, copies and rearranges the action records, adds exit and victory records, then
 * calls advance. Each later advance either steps the current FrameScheduler or, once it has no
 * frames left, turns the next record and any records bound to it into ActionStates for a new one.
 * actorsByRecord and recordsByIndex link units, actors and actor indices for those lookups.
 */
package com.quaravio.battle;

import android.graphics.Point;

import com.quaravio.arena.battle.BattleData;
import com.quaravio.arena.battle.Node;
import com.quaravio.arena.battle.Slot;
import com.quaravio.model.Avatar;
import com.quaravio.util.BitmapCache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

public final class BattleScheduler {

	/**
	 * These layout constants are scaled by density; at density 2, BASE_X is 720 and SPACING_X is
	 * 34.
	 */
	public static final int BASE_X = (int) (360.0F * BitmapCache.density);

	public static final int SPACING_Y = (int) (15.0F * BitmapCache.density);

	public static final int SPACING_X = (int) (17.0F * BitmapCache.density);

	private static final int BASE_Y = (int) (310.0F * BitmapCache.density);

	public static final int ROW_HEIGHT = (int) (30.0F * BitmapCache.density);

	private ArrayList enemyActors;
	private ArrayList playerActors;

	private FrameScheduler seq;
	/**
	 * Maps each unit node to its Actor, and each actor index back to its node; createActors fills
	 * both.
	 */
	private HashMap actorsByRecord = new HashMap();
	private HashMap recordsByIndex = new HashMap();
	/**
	 * The working list of records, reordered and extended by the constructor; nextRecordIndex is
	 * the first record not yet turned into a state.
	 */
	private ArrayList records;
	private int nextRecordIndex;
	private boolean hasMultiplePlayers;
	private boolean hasMultipleEnemies;

	public BattleScheduler(BattleData timeline)
			throws PetNotFoundException, WeaponNotFoundException {

		// Attack units are indexed first, starting at 1, and the defense units continue from the
		// index that call returns.
		this.createActors(timeline, true,
				this.createActors(timeline, false, 1));
		// Working on a cloned list means the reordering below leaves the timeline's own action
		// list unchanged.
		this.records = (ArrayList) timeline.getActions().clone();
		this.reorderCombos(timeline);
		this.insertTriggers();
		this.mergeCombos();
		int index;
		Node characterData;
		// A tower on either side starts the battle with its exit action.
		for (index = 0; index < timeline.getAttackUnits().size(); ++index) {
			characterData = timeline.getAttackUnits().get(index);
			if (characterData.getType() == 6) {
				this.records.add(0, new Slot(characterData, 17, null));
				break;
			}
		}

		for (index = 0; index < timeline.getDefenseUnits().size(); ++index) {
			characterData = timeline.getDefenseUnits().get(index);
			if (characterData.getType() == 6) {
				this.records.add(0, new Slot(characterData, 17, null));
				break;
			}
		}

		// Every non-type-2 actor whose isPlayer equals isWon gets a trailing 1002 record, in
		// HashMap order; addAction turns each one into a VictoryAction.
		Iterator nodes = this.actorsByRecord.keySet().iterator();

		while (nodes.hasNext()) {
			Node node = (Node) nodes.next();
			if (node.getType() != 2
					&& node.isPlayer() == timeline.isWon()) {
				this.records.add(new Slot(node, 1002, null));
			}
		}

		this.nextRecordIndex = 0;
		int count = 0;

		for (index = 0; index < timeline.getAttackUnits().size(); ++index) {
			if (timeline.getAttackUnits().get(index)
					.getType() == 1) {
				count++;
				if (count > 1) {
					this.hasMultiplePlayers = true;
					break;
				}
			}
		}
		count = 0;
		for (index = 0; index < timeline.getDefenseUnits().size(); index++) {
			if (timeline.getDefenseUnits().get(index)
					.getType() == 1) {
				count++;

				if (count > 1) {
					this.hasMultipleEnemies = true;
					break;
				}
			}
		}
		this.advance();
	}

	/**
	 * Builds one Actor per unit of a side and returns the next free index; true reads the defense
	 * units into playerActors, false the attack units into enemyActors.
	 */
	private int createActors(BattleData timeline,
			boolean isPlayerTeam, int nextIndex) throws PetNotFoundException {
		ArrayList list;
		ArrayList units;
		if (isPlayerTeam) {
			this.playerActors = new ArrayList();
			list = this.playerActors;
			units = timeline.getDefenseUnits();
		} else {
			this.enemyActors = new ArrayList();
			list = this.enemyActors;
			units = timeline.getAttackUnits();
		}

		// A sort priority per unit type, handed to SpriteOrderComparator to order the list before
		// positions are assigned.
		HashMap priority = new HashMap();
		priority.put(Integer.valueOf(3), Integer.valueOf(1));
		priority.put(Integer.valueOf(4), Integer.valueOf(2));
		priority.put(Integer.valueOf(1), Integer.valueOf(3));
		priority.put(Integer.valueOf(2), Integer.valueOf(4));
		priority.put(Integer.valueOf(5), Integer.valueOf(5));
		priority.put(Integer.valueOf(6), Integer.valueOf(6));
		Collections.sort(units, new SpriteOrderComparator(this, priority));

		// Slot i sets the position and a delay of i * 1000; type 2 becomes a HeroActor, type 6 a
		// UnitActor at the lead spot, and any other type a MonsterActor.
		for (int i = 0; i < units.size(); ++i) {
			Node data = (Node) units.get(i);
			Actor sprite;
			if (data.getType() == 2) {
				sprite = new HeroActor(nextIndex,
						positionFor(i, isPlayerTeam, false), isPlayerTeam,
						Integer.parseInt(data.getKey()), i * 1000);
			} else if (data.getType() == 6) {
				sprite = new UnitActor(nextIndex,
						positionFor(i, isPlayerTeam, true), isPlayerTeam,
						Integer.parseInt(data.getKey()), i * 1000);
			} else {
				sprite = new MonsterActor(nextIndex,
						positionFor(i, isPlayerTeam, false), isPlayerTeam,
						data.getSkill(), i * 1000);
			}
			list.add(sprite);
			this.actorsByRecord.put(data, sprite);
			this.recordsByIndex.put(nextIndex, data);
			++nextIndex;
		}

		return nextIndex;
	}

	/**
	 * Rows step diagonally: player rows move left from BASE_X, enemy rows move right from 0, and
	 * both rise by SPACING_Y. At density 1, player slot 2 is (326, 280). Lead spots use fixed
	 * coordinates with no density scaling.
	 */
	private static Point positionFor(int index, boolean isPlayerTeam,
			boolean isLead) {
		Point pos = new Point();
		if (isPlayerTeam) {
			pos.x = BASE_X - SPACING_X * index;
			if (isLead) {
				pos.x = 395;
			}
		} else {
			pos.x = SPACING_X * index;
			if (isLead) {
				pos.x = -35;
			}
		}

		pos.y = BASE_Y - SPACING_Y * index;
		if (isLead) {
			pos.y = 280;
		}

		return pos;
	}

	/**
	 * Regroups the opening records by guard turn so both sides alternate, writing the result over
	 * the front of records; positions after that prefix keep their records.
	 */
	private void reorderCombos(BattleData timeline) {
		ArrayList attackUnits = timeline.getDefenseUnits();
		String finisher = null;

		// finisher ends as the key of the last defense unit of type 1, 2 or 5 in the sorted order;
		// with none it stays null and no key equals it.
		for (int groups = 0; groups < attackUnits.size(); ++groups) {
			Node characterData = (Node) attackUnits.get(groups);
			finisher = characterData.getType() != 1
					&& characterData.getType() != 2
					&& characterData.getType() != 5 ? finisher
					: characterData.getKey();
		}

		// Records are grouped per guard turn; odd keys hold player groups,
		// even keys the others, so sorting the keys interleaves both sides.
		HashMap groupsByKey = new HashMap();
		ArrayList currentGroup = new ArrayList();
		ArrayList keys = new ArrayList();
		int playerKey = 1;
		int enemyKey = 2;

		for (int j = 0; j < timeline.getActions().size(); ++j) {
			Slot characterRecord = timeline.getActions().get(j);
			// A new guard record from a different source node closes the current group.
			if (characterRecord.getIndex() == 20 && currentGroup.size() > 0
					&& characterRecord.getSource() != ((Slot) currentGroup
							.get(0)).getSource()) {
				if (((Slot) currentGroup.get(0)).getSource().isPlayer()) {
					keys.add(Integer.valueOf(playerKey));
					groupsByKey.put(Integer.valueOf(playerKey), currentGroup);
					playerKey += 2;
				} else {
					keys.add(Integer.valueOf(enemyKey));
					groupsByKey.put(Integer.valueOf(enemyKey), currentGroup);
					enemyKey += 2;
				}

				currentGroup = new ArrayList();
			}

			currentGroup.add(characterRecord);
			// The finisher's record closes its group under the current even key and stops
			// grouping. Without a finisher, the group still open at the end is not regrouped, so
			// its records stay in place.
			if (characterRecord.getSource().getKey()
					.equals(finisher)) {
				keys.add(Integer.valueOf(enemyKey));
				groupsByKey.put(Integer.valueOf(enemyKey), currentGroup);
				break;
			}
		}

		// Sorting yields player 1, other 2, player 3, other 4, even if the groups arrived as 1, 2,
		// 4, 3.
		Collections.sort(keys, new IntegerAscComparator(this));
		ArrayList ordered = new ArrayList();

		for (int groupIndex = 0; groupIndex < keys.size(); ++groupIndex) {
			ArrayList group = (ArrayList) groupsByKey.get(keys.get(groupIndex));
			for (int memberIndex = 0; memberIndex < group.size(); ++memberIndex) {
				Slot member = (Slot) group.get(memberIndex);
				// When another side's group starts right after a player record that is not a guard
				// (20), its first record goes one place earlier, before that player record.
				if (groupIndex > 0 && memberIndex == 0) {
					int size = ordered.size();
					Slot record = (Slot) ordered.get(size - 1);
					if (record.getIndex() != 20
							&& record.getSource().isPlayer()
							&& !member.getSource().isPlayer()) {
						ordered.add(size - 1, member);
					} else {
						ordered.add(member);
					}
				} else {
					ordered.add(member);
				}
			}
		}

		for (int idx = 0; idx < ordered.size(); ++idx) {
			this.records.set(idx, (Slot) ordered.get(idx));
		}
	}

	/**
	 * Appends consecutive records to the batch while SkillRegistry.isActive accepts their kind,
	 * stopping at the first one it rejects or at the end of records.
	 */
	private void runPending(ArrayList sprites) throws ActionException {
		while (nextRecordIndex < records.size()) {
			Slot record = (Slot) records.get(nextRecordIndex);
			if (!SkillRegistry.isActive(record.getIndex())) {
				break;
			}

			this.addAction(sprites, record);
			++nextRecordIndex;
		}
	}

	/**
	 * Turns one record into an ActionState for its source's Actor and adds it to sprites.
	 * Untargeted records map by kind alone, and kinds 2, 10 and 11 parse the label as an int. An
	 * unlisted kind throws ActionException.
	 */
	private final void addAction(ArrayList sprites, Slot record)
			throws ActionException {
		Node targetData = record.getTarget();
		Actor actor = (Actor) this.actorsByRecord.get(record
				.getSource());
		String label = record.getLabel();
		ActionState state;
		if (targetData == null) {
			int index = record.getIndex();
			switch (index) {
			case 1:
				state = new VictoryState(actor);
				break;
			case 2:
				state = new VictoryRewardAction(actor,
						Integer.parseInt(label));
				break;
			case 5:
				state = new DodgeState(actor);
				break;
			case 9:
				state = new RunState(actor, actor.origin, true, actor.initialDelay);
				break;
			case 10:
				state = new HurtState(actor, Integer.parseInt(label));
				break;
			case 11:
				state = new BlockState(actor, Integer.parseInt(label));
				break;
			case 12:
				state = new FailState(actor);
				break;
			case 13:
				state = new PreAttackState(actor);
				break;
			case 15:
				state = new ShootState(actor);
				break;
			case 17:
				state = new ExitState(actor);
				break;
			case 18:
			case 19:
				state = new HitState(actor);
				break;
			case 20:
				state = new GuardState(actor, label);
				break;
			case 21:
				state = new StandState(actor);
				break;
			case 101:
				state = new ResultAnimation(actor, SkillRegistry.cardOf(index));
				break;
			case 117:
			case 119:
			case 218:
				state = new SkillTrack(actor, SkillRegistry.cardOf(index));
				break;
			case 1002:
				state = new VictoryAction(actor);
				break;
			default:
				throw new ActionException(index);
			}

			sprites.add(state);
		} else {
			Actor targetActor = (Actor) this.actorsByRecord
					.get(targetData);
			int index2 = record.getIndex();
			// Targeted kinds aim at the target's draw point, with a delay 10 less than the
			// target's.
			Point start = targetActor.getDrawPoint();
			int delay = targetActor.delay - 10;
			switch (index2) {
			case 3:
				state = new AttackAction(actor, start, delay);
				break;
			case 4:
			case 6:
			case 7:
			case 8:
				state = new AttackState(actor, start, delay);
				break;
			case 14:
				state = new ProjectileShootState(actor, start, delay);
				break;
			case 107:
				state = new LightSkillTrack(actor, SkillRegistry.cardOf(index2));
				break;
			case 116:
			case 118:
			case 120:
			case 216:
				state = new SkillTrack(actor, SkillRegistry.cardOf(index2));
				break;
			case 1001:
				state = new RunState(actor, start, false, delay);
				break;
			default:
				throw new ActionException(index2);
			}

			sprites.add(state);
		}
	}

	// Puts a run-in record (1001) in front of every record of kind 4.
	private void insertTriggers() {
		int i = 0;

		while (i < this.records.size()) {
			Slot record = (Slot) this.records.get(i);
			if (record.getIndex() == 4) {
				SkillRegistry reg = new SkillRegistry(record.getSource(), 1001,
						record.getLabel());
				reg.setTarget(record.getTarget());
				this.records.add(i, reg);
				// Stepping past both the inserted record and the kind-4 one gives each kind-4
				// exactly one; [4, 4] becomes [1001, 4, 1001, 4].
				++i;
			}

			++i;
		}
	}

	/**
	 * Rewrites neighbours in one pass. Kind 8 drops the record before it, and kind 13 moves one
	 * place earlier. Kind 11 followed by 10 becomes one 11 with the 10's label. Kind 22 after a 10
	 * or 11 negates that record's label ("30" becomes "-30") and is removed. Kind 17 moves after a
	 * following active record.
	 */
	private void mergeCombos() {
		for (int i = 0; i < this.records.size(); ++i) {
			Slot record = (Slot) this.records.get(i);
			if (record.getIndex() == 8 && i > 0) {
				this.records.remove(i - 1);
				--i;
			} else if (record.getIndex() == 13 && i > 0) {
				this.records.set(i, (Slot) this.records.get(i - 1));
				this.records.set(i - 1, record);
			} else if (record.getIndex() == 11
					&& i + 1 < this.records.size()
					&& ((Slot) this.records.get(i + 1)).getIndex() == 10) {
				this.records.set(i, new SkillRegistry(record.getSource(), record
						.getIndex(),
						((Slot) this.records.get(i + 1)).getLabel()));
				this.records.remove(i + 1);
			} else if (record.getIndex() == 22
					&& i > 0
					&& (((Slot) this.records.get(i - 1)).getIndex() == 10 || ((Slot) this.records
							.get(i - 1)).getIndex() == 11)) {
				Slot parent = (Slot) this.records.get(i - 1);
				SkillRegistry reg = new SkillRegistry(parent.getSource(), parent.getIndex(),
						String.valueOf(-Integer.parseInt(parent.getLabel())));
				this.records.set(i - 1, reg);
				this.records.remove(i);
				--i;
			} else if (record.getIndex() == 17 && i + 1 < this.records.size()
					&& SkillRegistry.isActive(((Slot) this.records.get(i + 1)).getIndex())) {
				// The next iteration meets the 17 again, so it moves past a whole run of active
				// records, not just one.
				this.records.set(i, (Slot) this.records.get(i + 1));
				this.records.set(i + 1, record);
			}
		}

	}

	/**
	 * Returns 1 for a player type-1 unit, -1 for another side's type-1 unit and 0 for any other
	 * type; index must come from createActors.
	 */
	public final int getDirection(int index) {
		Node node = (Node) this.recordsByIndex.get(index);
		int sign = 1 * (node.isPlayer() ? 1 : -1);
		return sign * (node.getType() == 1 ? 1 : 0);
	}

	/**
	 * Returns the spriteSet of a type-1 actor whose isPlayer differs from enemyOnly, or null if
	 * none; type-1 units are built as MonsterActor, so the cast holds.
	 */
	public final Avatar findSpriteSet(boolean enemyOnly) {
		Avatar spriteSet = null;
		Iterator nodes = this.actorsByRecord.keySet().iterator();

		while (nodes.hasNext()) {
			Node data = (Node) nodes.next();
			if (data.getType() == 1
					&& data.isPlayer() != enemyOnly) {
				spriteSet = ((MonsterActor) this.actorsByRecord
						.get(data)).spriteSet;
				break;
			}
		}

		return spriteSet;
	}

	public final boolean hasNext() {
		return this.nextRecordIndex < this.records.size() || this.seq.hasMoreFrames();
	}

	/**
	 * Sums getHp over the type-1 units whose isPlayer differs from targetOnly.
	 */
	public final int totalValue(boolean targetOnly) {
		int total = 0;
		Collection nodes = this.recordsByIndex.values();
		Iterator i = nodes.iterator();

		while (i.hasNext()) {
			Node data = (Node) i.next();
			if (data.getType() == 1
					&& data.isPlayer() != targetOnly) {
				total += data.getHp();
			}
		}

		return total;
	}

	public final Node getRecord(int index) {
		return (Node) this.recordsByIndex.get(index);
	}

	/**
	 * Call only while hasNext is true, because the next record is read without a bounds check once
	 * the batch is used up.
	 */
	public final void advance() throws WeaponNotFoundException {
		if (this.seq == null || !this.seq.hasMoreFrames()) {
			try {
				ArrayList actions = new ArrayList();
				Slot record = (Slot) this.records.get(this.nextRecordIndex++);
				this.addAction(actions, record);
				int index = record.getIndex();
				// Passive kinds pull the following active records into the same batch; a 12 takes
				// a directly following 9, and a 20 takes a following 20 from the other side.
				if (SkillRegistry.isPassive(index)) {
					this.runPending(actions);
				} else if (index == 12) {
					if (this.nextRecordIndex < this.records.size()
							&& ((Slot) this.records
									.get(this.nextRecordIndex)).getIndex() == 9) {
						this.addAction(actions, (Slot) this.records
								.get(this.nextRecordIndex++));
					}
				} else if (index == 20) {
					// A guard record may come last, so the next one is read only when it exists.
					Slot next = this.nextRecordIndex < this.records.size() ? (Slot) this.records
							.get(this.nextRecordIndex) : null;
					if (next != null && next.getIndex() == 20
							&& next.getSource().isPlayer() != record
									.getSource().isPlayer()) {
						this.addAction(actions, (Slot) this.records
								.get(this.nextRecordIndex++));
					}
				}

				this.seq = new FrameScheduler(actions);
			} catch (ActionException e) {
				e.printStackTrace();
			}
		} else {
			seq.advance();
		}

	}

	public final boolean isEnemyMulti() {
		return this.hasMultipleEnemies;
	}

	public final boolean isPlayerMulti() {
		return this.hasMultiplePlayers;
	}

	public final ArrayList getPlayerList() {
		return this.seq.getSprites();
	}

	public final ArrayList getEnemyList() {
		return this.seq.getEffects();
	}
}
