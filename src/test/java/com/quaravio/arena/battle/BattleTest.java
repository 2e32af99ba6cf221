package com.quaravio.arena.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quaravio.arena.battle.model.Ability;
import com.quaravio.arena.battle.model.BattleContext;
import com.quaravio.arena.battle.model.EffectDef;
import com.quaravio.arena.battle.model.Lineup;
import com.quaravio.arena.battle.model.Stats;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class BattleTest {

	/** A hero without pets, squads, weapons or skills. Stat names as Combatant declares them. */
	static final class Hero implements Lineup {
		final String key, name;
		final int level, strength, agility, speed, hp;

		Hero(String key, String name, int level, int strength, int agility, int speed, int hp) {
			this.key = key;
			this.name = name;
			this.level = level;
			this.strength = strength;
			this.agility = agility;
			this.speed = speed;
			this.hp = hp;
		}

		public int getAttack() { return level; }
		public int getDefense() { return strength; }
		public int getLevel() { return agility; }
		public int getType() { return speed; }
		public int getHp() { return hp; }
		public String getName() { return name; }
		public EffectDef[] getAbilities() { return null; }
		public int getCount() { return 1; }
		public String getTitle() { return key; }
		public Stats[] getStats() { return null; }
		public com.quaravio.arena.battle.model.Effect getLeader() { return null; }
		public Ability[] getSkills() { return null; }
		public ArrayList getUnits() { return null; }
	}

	static final BattleContext CONTEXT = new BattleContext() {
		public int getAttack() { return 50; }
		public int getBattle() { return 20; }
		public int getBlock() { return 10; }
		public int getCritical() { return 10; }
		public int getDamage() { return 50; }
		public int getDodge() { return 10; }
		public int getDrop() { return 0; }
		public int getFirst() { return 10; }
		public int getSquad() { return 10; }
	};

	/** Sum of the damage (action 10) booked to an actor, read back from the written record. */
	private static int damageTo(JSONArray lst, String actor) throws Exception {
		int sum = 0;
		for (int i = 0; i < lst.length(); i++) {
			JSONObject a = lst.getJSONObject(i);
			if (a.getString("R").equals(actor) && a.getInt("A") == 10) {
				sum += Integer.parseInt(a.getString("P"));
			}
		}
		return sum;
	}

	private static boolean died(JSONArray lst, String actor) throws Exception {
		for (int i = 0; i < lst.length(); i++) {
			JSONObject a = lst.getJSONObject(i);
			if (a.getString("R").equals(actor) && a.getInt("A") == 12) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void theStrongerHeroWinsAndTheRecordBooksTheHitPoints() throws Exception {
		// At level 10 the divisor is 8, so a hit is about ((hp1 + hp2) / 2 / 8) * power / agility:
		// the strong hero (strength 60) hits for about 400 and the weak one (strength 1) for at
		// most about 20, so the weak one falls first.
		Hero strong = new Hero("k1", "O'Neil \"Ox\"", 10, 60, 10, 100, 1000);
		Hero weak = new Hero("k2", "Weak\\ling", 10, 1, 10, 100, 30);
		for (int round = 0; round < 20; round++) {
			boolean strongAttacks = round % 2 == 0;
			BattleData data = new Battle().simulateSideOne(strongAttacks ? strong : weak,
					strongAttacks ? weak : strong, CONTEXT);
			assertEquals(strongAttacks, data.isWon());

			JSONObject record = new JSONObject(data.toJson());
			Hero attacker = strongAttacks ? strong : weak, defender = strongAttacks ? weak : strong;
			assertEquals(attacker.key, record.getJSONArray("ATK").getString(0));
			assertEquals(defender.key, record.getJSONArray("DEF").getString(0));
			assertEquals(attacker.name, record.getString("ATKNM"));
			assertEquals(defender.name, record.getString("DEFNM"));
			assertEquals(String.valueOf(attacker.hp), record.getJSONArray("ATKHP").getString(0));
			assertEquals(String.valueOf(defender.hp), record.getJSONArray("DEFHP").getString(0));

			JSONArray lst = record.getJSONArray("LST");
			String strongId = strongAttacks ? "a_0" : "d_0", weakId = strongAttacks ? "d_0" : "a_0";
			assertTrue(damageTo(lst, weakId) >= weak.hp);
			assertTrue(damageTo(lst, strongId) < strong.hp);
			assertTrue(died(lst, weakId));
			assertFalse(died(lst, strongId));
		}
	}
}
