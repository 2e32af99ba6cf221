/*
 * Base for backpack items built from a folder path. loadData fills the fields they share from
 * JSON, and the getters return them.
 */
package com.quaravio.data;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BackpackItem extends FileJSONBased implements Backpackable {

	protected String _name;
	protected int _id;
	protected int _version;
	protected String _des;
	protected int _requiredLv;
	protected static final String PIC_SUF = ".png";
	
	public BackpackItem(String folderPath) throws IOException, JSONException,
			NoSuchAlgorithmException {
		super(folderPath);
	}

	@Override
	protected void loadData(JSONObject json) throws JSONException {
		// VER, ID, NAME and DES are required, and reading them throws JSONException when one is
		// absent. REQLV is optional and defaults to 0.
		_version = json.getInt("VER");
		_id = json.getInt("ID");
		_name = json.getString("NAME");
		_des = json.getString("DES");
		_requiredLv = json.optInt(REQUIRED_LV_KEY);
	}

	@Override
	public int getId() {
		return _id;
	}

	@Override
	public int getVersion() {
		return _version;
	}

	@Override
	public String getName() {
		return _name;
	}

	@Override
	public String getDes() {
		return _des;
	}

	@Override
	public int getRequiredLv() {
		return _requiredLv;
	}
	
	@Override
	public String getPicPath(){
		// Plain string concatenation, so any path separator between the folder and m.png has to
		// come from _baseDir.
		return _baseDir + MAIN_PIC;
	}
}
