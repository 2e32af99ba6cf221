package com.quaravio.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The tower's floors, lowest first, from "tower" 0 {TWR:[avatar with TWS, its stage]}.
 */
public final class TowerList {
	private ArrayList towers = new ArrayList();

	public TowerList(JSONArray array) throws JSONException {
		// Floors keep the array's order, so index 0 is the lowest. A parseFields error aborts the
		// whole list.
		for (int i = 0; i < array.length(); i++) {
			PlayerProfile tower = new PlayerProfile();
			tower.parseFields(array.getJSONObject(i));
			towers.add(tower);
		}
	}

	public final ArrayList getTowers() {
		return towers;
	}
}
