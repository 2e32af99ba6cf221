/*
 * Parses one round from JSON into attacker and defender unit lists, a won flag, an id and a list
 * of integer values. Each list is built only when its JSON array is present; otherwise its getter
 * returns null rather than an empty list.
 */
package com.quaravio.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BattleRound {
	private long id;
	private ArrayList attacks;
	private ArrayList defenses;
	private ArrayList values;
	private boolean won;

	public BattleRound(JSONObject event) {
		// optJSONArray returns null both for a missing ATK key and for a value that is not an
		// array.
		JSONArray attackArray = event.optJSONArray("ATK");
		if (attackArray != null) {
			this.attacks = new ArrayList();

			for (int i = 0; i < attackArray.length(); i++) {
				UnitInfo info = new UnitInfo(attackArray.optJSONObject(i));
				this.attacks.add(info);
			}
		}

		JSONArray defenseArray = event.optJSONArray("DFS");
		if (defenseArray != null) {
			this.defenses = new ArrayList();

			for (int i = 0; i < defenseArray.length(); i++) {
				UnitInfo info = new UnitInfo(defenseArray.optJSONObject(i));
				this.defenses.add(info);
			}
		}

		this.won = event.optBoolean("WIN");
		this.id = event.optLong("ID");
		JSONArray valuesArray = event.optJSONArray("SV");
		if (valuesArray != null) {
			this.values = new ArrayList();

			for (int i = 0; i < valuesArray.length(); i++) {
				// Each SV element is read with optInt, so a non-numeric element becomes 0; it is
				// stored boxed as an Integer.
				this.values.add(valuesArray.optInt(i));
			}
		}
	}

	public final ArrayList getAttacks() {
		return this.attacks;
	}

	public final ArrayList getDefenses() {
		return this.defenses;
	}

	public final boolean isWon() {
		return this.won;
	}

	public final long getId() {
		return this.id;
	}

	public final ArrayList getValues() {
		return this.values;
	}
}
