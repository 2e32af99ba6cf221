/*
 * Honor record built from one JSON object: id, points, name, description, and an image number that
 * is mapped to a bundled drawable resource. A missing ID, PT, NAME, DES or IMG throws
 * JSONException.
 */
package com.quaravio.data;

import com.quaravio.arena.R;

import org.json.JSONException;
import org.json.JSONObject;

public class Honor {
	/**
	 * Index k holds the drawable for image number k + 1, so the table covers numbers 1 to 29.
	 */
	private static final int[] MAP_TABLE = new int[] { R.drawable.honor_1_1,
			R.drawable.honor_2_1, R.drawable.honor_3_1, R.drawable.honor_4_1,
			R.drawable.honor_5_1, R.drawable.honor_6_1, R.drawable.honor_7_1,
			R.drawable.honor_8_1, R.drawable.honor_9_1, R.drawable.honor_10_1,
			R.drawable.honor_11_1, R.drawable.honor_12_1,
			R.drawable.honor_13_1, R.drawable.honor_14_1,
			R.drawable.honor_15_1, R.drawable.honor_16_1,
			R.drawable.honor_17_1, R.drawable.honor_18_1,
			R.drawable.honor_19_1, R.drawable.honor_20_1,
			R.drawable.honor_21_1, R.drawable.honor_22_1,
			R.drawable.honor_23_1, R.drawable.honor_24_1,
			R.drawable.honor_25_1, R.drawable.honor_26_1,
			R.drawable.honor_27_1, R.drawable.honor_28_1, R.drawable.honor_29_1 };
	private static final String ID_KEY = "ID", PT_KEY = "PT", DES_KEY = "DES",
			NAME_KEY = "NAME", IMG_KEY = "IMG";
	private int _id, _pt, _imgId;
	private String _name, _des;

	public Honor(JSONObject data) throws JSONException {
		_id = data.getInt(ID_KEY);
		_pt = data.getInt(PT_KEY);
		_name = data.getString(NAME_KEY);
		_des = data.getString(DES_KEY);

		// 将id映射到真正的array表的资源上去
		int imgId = data.getInt(IMG_KEY);
		// Out-of-range numbers fall back to the first image: IMG 5 gives honor_5_1, while IMG 0 or
		// 30 gives honor_1_1.
		if (imgId < 1 || imgId > MAP_TABLE.length) {
			imgId = 1;
		}
		_imgId = MAP_TABLE[imgId - 1];
	}

	public int getId() {
		return _id;
	}

	public int getPt() {
		return _pt;
	}

	public int getImgId() {
		return _imgId;
	}

	public String getName() {
		return _name;
	}

	public String getDes() {
		return _des;
	}
}
