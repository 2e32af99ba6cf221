/*
 * Backpack item loaded from a verified JSON directory, whose item type code is 9, the code Goods
 * and MyBackpackItem use for consumables.
 */
package com.quaravio.data;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;

public class Consumable extends BackpackItem {

	public Consumable(String file) throws IOException, JSONException,
			NoSuchAlgorithmException {
		super(file);
	}

	/**
	 * 道具，不穿戴
	 */
	@Override
	public int getItemType() {
		return 9;
	}
}
