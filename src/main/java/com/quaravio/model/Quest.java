/*
 * Holds one quest parsed from JSON, whose progress callers update and whose icon is chosen from
 * the category. getTargetCount maps a category to a number, and getIcon uses that number as an
 * index into icons.
 */
package com.quaravio.model;

import com.quaravio.arena.R;

import org.json.JSONObject;

public final class Quest {

	/**
	 * Thirteen drawables, indexed by the value from getTargetCount rather than by the category
	 * itself.
	 */
	private static final int[] icons = { R.drawable.task_0, R.drawable.task_1,
			R.drawable.task_2, R.drawable.task_3, R.drawable.task_4,
			R.drawable.task_5, R.drawable.task_6, R.drawable.task_7,
			R.drawable.task_0, R.drawable.task_1, R.drawable.task_10,
			R.drawable.task_11, R.drawable.task_12 };

	private boolean available;
	private int category;
	private String description;
	private String doneText;
	private int exp;
	private int gold;
	private String name;
	private String param;
	private int progress;
	private int requiredLevel;
	private int total;
	private String key;

	public Quest(JSONObject jo) {
		available = true;
		key = jo.optString("KEY");
		category = jo.optInt("CLS");
		name = jo.optString("NAME");
		description = jo.optString("DES");
		doneText = jo.optString("DONE");
		gold = jo.optInt("GLD");
		exp = jo.optInt("EXP");
		total = jo.optInt("TTL");
		progress = jo.optInt("PRG");
		requiredLevel = jo.optInt("RQLV");
		// param stays null when PARA is absent.
		if (jo.has("PARA"))
			param = jo.optString("PARA");
	}

	public final int getCategory() {
		return category;
	}

	public final int getExp() {
		return exp;
	}

	public final int getGold() {
		return gold;
	}

	public final String getDescription() {
		return description;
	}

	public final String getDoneText() {
		return doneText;
	}

	public final int getProgress() {
		return progress;
	}

	public final int getTotal() {
		return total;
	}

	public final boolean isComplete() {
		// A quest with no TTL has total 0 and so counts as complete at once.
		return progress >= total;
	}

	public final int getRequiredLevel() {
		return requiredLevel;
	}
	
	public final boolean isAvailable() {
		return available;
	}

	public final void setAvailable(boolean b) {
		this.available = b;
	}

	/**
	 * Replaces progress instead of adding to it and reports whether it now meets total.
	 */
	public final boolean updateProgress(int newProgress) {
		progress = newProgress;
		return progress >= total;
	}
	
	public final String getParam() {
		return param;
	}
	
	public final int getIcon() {
		final int count = getTargetCount();
		// Category 16 gives 11 and so task_11; category 0 gives 100, past the 13 entries, so 0; an
		// unlisted category gives 0 and so task_0.
		return count < icons.length ? icons[count] : 0;
	}
	
	public final int getTargetCount() {
		switch(category) {
		case 0 : return 100;
		case 1 : 
		case 2 :
		case 7 : return 1;
		case 3 : 
		case 62 : return 5;
		case 4 :
		case 50 : return 2;
		case 5 :
		case 6 :
		case 8 :
		case 14 : return 3;
		case 10 :
		case 11 : return 8;
		case 12 :
		case 13 : return 6;
		case 15 :
		case 18 : return 10;
		case 16 : return 11;
		case 17 : return 12;
		case 20 : return 4;
		case 61 : return 7;
		case 63 : return 9;
		default : return 0;
		}
	}

	public final String getKey() {
		return key;
	}
}
