/*
 * Holds fight tuning values: weights for attack, combo, block, dodge, first strike, damage,
 * squelch and weapon throwing, plus crit and exchange chances. loadData copies each JSON key into
 * one field, and each IFightConfig getter returns one of them unchanged. The Versionable methods
 * report the loaded id and version, while name and description are fixed.
 */
package com.quaravio.data;

import com.quaravio.arena.fight.api.IFightConfig;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class Weight extends FileJSONBased implements IFightConfig, Versionable {

	private int _version;
	private int _id;
	private int _attackWeight;
	private int _batterWeight;
	private int _blockWeight;
	private int _dodgeWeight;
	private int _firstWeight;
	private int _loseBloodWeight;
	private int _squelchWeight;
	private int _throwWeaponWeight;
	private int _critProbability;
	private int _exchangeProbability;

	public Weight(String baseDir) throws IOException, JSONException,
			NoSuchAlgorithmException {
		super(baseDir);
	}

	@Override
	protected void loadData(JSONObject data) throws JSONException {
		// Every key is read with getInt, so a missing or non-numeric entry makes loadData throw
		// JSONException; none of these values has a default.
		_version = data.getInt(Versionable.VERSION_KEY);
		_id = data.getInt(Versionable.ID_KEY);
		_attackWeight = data.getInt("ATK");
		_batterWeight = data.getInt("BAT");
		_blockWeight = data.getInt("BLK");
		_dodgeWeight = data.getInt("DOD");
		_firstWeight = data.getInt("FST");
		_loseBloodWeight = data.getInt("DMG");
		_squelchWeight = data.getInt("SQU");
		_throwWeaponWeight = data.getInt("THRW");
		_critProbability = data.getInt("CRT");
		_exchangeProbability = data.getInt("EXE");
	}

	@Override
	public int getAttackWeight() {
		return _attackWeight;
	}

	@Override
	public int getBatterWeight() {
		return _batterWeight;
	}

	@Override
	public int getBlockWeight() {
		return _blockWeight;
	}

	@Override
	public int getDodgeWeight() {
		return _dodgeWeight;
	}

	@Override
	public int getFirstWeight() {
		return _firstWeight;
	}

	@Override
	public int getLoseBloodWeight() {
		return _loseBloodWeight;
	}

	@Override
	public int getSquelchWeight() {
		return _squelchWeight;
	}

	@Override
	public int getThrowWeaponWeight() {
		return _throwWeaponWeight;
	}

	@Override
	public int getCritProbability() {
		return _critProbability;
	}

	@Override
	public int getExchangeProbability() {
		return _exchangeProbability;
	}
	
	@Override
	public int getId(){
		return _id;
	}
	
	@Override
	public int getVersion(){
		return _version;
	}
	
	@Override
	public String getName() {
		return "config";
	}
	
	@Override
	public String getDes() {
		return "config";
	}

}
