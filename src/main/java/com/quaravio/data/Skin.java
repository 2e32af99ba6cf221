/*
 * Loads a skin's pose images from its directory and its flags from JSON data. The constructor
 * scans the directory and turns each pose image name into a HeroPic keyed by pose name, which
 * getPic later looks up with keys such as RUN_1 or ATTACKED. The big stand, blink and main images
 * are skipped by that scan and are reached instead through getters that append fixed names to
 * _baseDir.
 */
package com.quaravio.data;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Skin extends BackpackItem {
	private static final String GENDER_KEY = "SEX";
	private static final String TYPE_KEY = "TYPE";
	private static final String CUSTOM_KEY = "CUS";

	public static final String RUN_1 = "run-1";
	public static final String RUN_2 = "run-2";
	public static final String RUN_3 = "run-3";
	public static final String RUN_4 = "run-4";
	public static final String STAB = "stab";
	public static final String SHOOT = "shoot";
	public static final String DODGE_1 = "dodge-1";
	public static final String DODGE_2 = "dodge-2";
	public static final String DODGE_3 = "dodge-3";
	public static final String ATTACK_1 = "attack-1";
	public static final String ATTACK_2 = "attack-2";
	public static final String ATTACKED = "attacked";
	public static final String BLOCK = "block";
	public static final String PRE_ATTACK = "preAttack";
	public static final String FAIL_1 = "fail-1";
	public static final String FAIL_2 = "fail-2";
	public static final String BOX_1 = "box-1";
	public static final String BOX_2 = "box-2";
	public static final String VICTORY = "victory";
	public static final String LIGHT_1 = "light-1";
	public static final String LIGHT_2 = "light-2";
	private static final String BIG_PREFIX = "big";
	public static final String BIG_STAND_PRE = "bigStand-";
	public static final String BIG_BLINK = "bigBlink.png";

	private boolean _isMale;
	private boolean _isNormal;
	private boolean _isFree;

	/**
	 * Maps a pose key (the file name text before the first underscore) to its picture; a later
	 * file with the same key replaces an earlier one.
	 */
	private HashMap<String, HeroPic> _picList = new HashMap<String, HeroPic>();

	public Skin(String baseDir) throws IOException, JSONException,
			NoSuchAlgorithmException {
		super(baseDir);
		File f = new File(_baseDir);
		String[] files = f.list();
		for (String tempFile : files) {
			// Names starting with big, the main image m.png and any non-png file are left out here
			// because the path getters below serve them.
			if (tempFile.startsWith(BIG_PREFIX)
					|| tempFile.equals("m.png")
					|| !tempFile.endsWith(".png")) {
				continue;
			}
			// file name layout: <key>_<x>_<y>_<degree>.png
			String[] temps = tempFile.split("_|\\.");
			int x = Integer.parseInt(temps[1]);
			int y = Integer.parseInt(temps[2]);
			int degree = Integer.parseInt(temps[3]);
			// Paths are formed by plain concatenation here and in the getters below, so they only
			// resolve if _baseDir ends with a path separator.
			_picList.put(temps[0], new HeroPic(_baseDir + tempFile, x, y,
					degree));
		}
	}

	@Override
	protected void loadData(JSONObject data) throws JSONException {
		super.loadData(data);
		// SEX and TYPE are required (getInt throws JSONException when either is missing), and only
		// the value 1 sets each flag.
		_isMale = data.getInt(GENDER_KEY) == 1 ? true : false;
		_isNormal = data.getInt(TYPE_KEY) == 1 ? true : false;
		// CUS is optional: optInt yields 0 when it is absent, so a skin without CUS counts as
		// free, while any nonzero value makes it not free.
		_isFree = data.optInt(CUSTOM_KEY) == 0 ? true : false;
	}

	public boolean isMale() {
		return _isMale;
	}

	public boolean isNormal() {
		return _isNormal;
	}

	public HeroPic getPic(String key) {
		return _picList.get(key);
	}

	/**
	 * Returns five paths, bigStand-1.png through bigStand-5.png, in that order.
	 */
	public String[] getStandPics() {
		String[] result = new String[5];
		for (int i = 0; i < result.length; i++) {
			result[i] = _baseDir + BIG_STAND_PRE + (i + 1) + ".png";
		}
		return result;
	}

	public String getBlinkPic() {
		return _baseDir + BIG_BLINK;
	}

	public String getMainPic() {
		return _baseDir + "m.png";
	}

	@Override
	public int getItemType() {
		return Versionable.ITEM_SKIN;
	}

	public boolean isFree() {
		return _isFree;
	}
}
