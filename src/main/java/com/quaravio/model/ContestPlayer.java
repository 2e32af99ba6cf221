/*
 * Holds one contest finalist's key, name, skin id and level as read by Contest.
 */
package com.quaravio.model;

import com.quaravio.data.Skin;

public class ContestPlayer {
	private String _key;
	private String _name;
	private int _skinId;
	private int _lv;

	public ContestPlayer(String key, String name, int skin, int lv) {
		_key = key;
		_name = name;
		_skinId = skin;
		_lv = lv;
	}

	public String get_key() {
		return _key;
	}

	public int get_skinId() {
		return _skinId;
	}

	public String get_name() {
		return _name;
	}

	public int getLv() {
		return _lv;
	}

	/**
	 * Looks the skin up by id through Utils on each call rather than storing it.
	 */
	public Skin getSkin() {
		return Utils.getInstance().getSkin(_skinId, true);
	}
}
