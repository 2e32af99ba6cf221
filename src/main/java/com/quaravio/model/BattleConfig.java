/*
 * Holds one battle configuration record read through JsonConfig and serves it through the Record
 * and BattleContext interfaces. parseJson fills every field with getInt, so a missing or
 * non-numeric key among the twelve throws JSONException instead of defaulting to zero.
 */
package com.quaravio.model;

import java.io.IOException;

import com.quaravio.arena.battle.model.BattleContext;

import org.json.JSONException;
import org.json.JSONObject;

public class BattleConfig extends JsonConfig implements Record, BattleContext {

	private int attack;
	private int battle;
	private int block;
	private int damage;
	private int dodge;
	private int drop;
	private int first;
	private int critical;
	private int id;
	private int squad;
	private int version;
	private int robLevel;

	public BattleConfig(String path) throws IOException, JSONException {
		super(path);
	}

	@Override
	protected final void parseJson(JSONObject json) throws JSONException {
		version = json.getInt("VER");
		id = json.getInt("ID");
		attack = json.getInt("ATK");
		battle = json.getInt("BAT");
		block = json.getInt("BLK");
		dodge = json.getInt("DOD");
		first = json.getInt("FST");
		damage = json.getInt("DMG");
		squad = json.getInt("SQU");
		critical = json.getInt("CRT");
		drop = json.getInt("DRP");
		robLevel = json.getInt("ROBLV");
	}

	@Override
	public final int getAttack() {
		return attack;
	}

	@Override
	public final int getBattle() {
		return battle;
	}

	@Override
	public final int getBlock() {
		return block;
	}

	@Override
	public final int getCritical() {
		return critical;
	}

	@Override
	public final int getDamage() {
		return damage;
	}

	@Override
	public final int getDodge() {
		return dodge;
	}

	@Override
	public final int getDrop() {
		return drop;
	}

	@Override
	public final int getFirst() {
		return first;
	}

	@Override
	public final int getId() {
		return id;
	}

	@Override
	public final int getSquad() {
		return squad;
	}

	@Override
	public final int getVersion() {
		return version;
	}

	/**
	 * Both name and description are the fixed text "config"; neither is read from the JSON.
	 */
	@Override
	public final String getName2() {
		return "config";
	}

	@Override
	public final String getDescription() {
		return "config";
	}
	
	/**
	 * Belongs to neither interface; it is read from ROBLV like the other values.
	 */
	public final int getRobLevel() {
		return robLevel;
	}

}
