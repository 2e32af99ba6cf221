/*
 * Loads the honor list from a verified JSON directory and exposes it, with the file's version and
 * id, through Versionable. Name and description are fixed strings.
 */
package com.quaravio.data;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HonorFactory extends FileJSONBased implements Versionable {
	private static final String HONOR_KEY = "HNR";
	private ArrayList<Honor> _list;
	private int _version, _id;

	public HonorFactory(String file) throws IOException, JSONException,
			NoSuchAlgorithmException {
		super(file);
	}

	@Override
	protected void loadData(JSONObject object) throws JSONException {
		_version = object.getInt("VER");
		_id = object.getInt("ID");

		// 读取荣誉列表
		JSONArray honors = object.getJSONArray(HONOR_KEY);
		// The list is created here rather than in an initializer because loadData runs from the
		// superclass constructor. An initializer would run later and replace the filled list with
		// an empty one.
		if (_list == null)
			_list = new ArrayList<Honor>();
		for (int i = 0; i < honors.length(); i++) {
			// Any malformed entry throws, and the superclass then deletes the directory.
			JSONObject honor = honors.getJSONObject(i);
			Honor honorObj = new Honor(honor);
			_list.add(honorObj);
		}
	}

	public ArrayList<Honor> getHonorList() {
		return _list;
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
		return "honors"; // 写死了
	}

	@Override
	public String getDes() {
		return "honors"; // 写死了
	}
}
