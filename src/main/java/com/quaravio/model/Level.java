/*
 * Holds a level's round limit, mine modes, target item and required items, which load reads from a
 * "data" JSON file in the local directory or in the bundled assets. The constructor only passes
 * the folder to MonsterBase. Until load runs, the required-item list, modes and target are null,
 * and modes and target stay null when their keys are absent.
 */
package com.quaravio.model;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.quaravio.request.GameDataManager;

public class Level extends MonsterBase {
	@Override
	public final int getKind() {
		return 13;
	}

	private ArrayList requiredItems;

	private ArrayList<MineMode> modes;
	private ItemCode target;
	private int roundLimit;

	public Level(String folder) throws IOException, JSONException {
		super(folder);
	}

	public final int getRoundLimit() {
		return roundLimit;
	}

	/**
	 * Reads the "data" file from the local data directory when path lies under it, otherwise
	 * from the bundled assets. Local paths already end in a separator, asset paths do not.
	 */
	public final void load(GameDataManager databox) throws IOException,
			JSONException {
		String content;
		if (path.contains(GameDataManager.basePath)) {
			File file = new File(path + "data");
			content = JsonConfig.readFileAsString(file);
		} else {
			InputStream in = databox.getContext().getAssets()
					.open(path + File.separator + "data");
			content = JsonConfig.readStream(in);
		}
		requiredItems = new ArrayList();
		JSONObject jData = new JSONObject(content);
		roundLimit = jData.optInt("RMC");
		// When MODES is present but is not an array, modes becomes an empty list instead of
		// staying null.
		if (jData.has("MODES")) {
			modes = new ArrayList();
			JSONArray jMode = jData.optJSONArray("MODES");
			if (jMode != null) {
				for (int i = 0; i < jMode.length(); i++) {
					JSONObject jObj = jMode.getJSONObject(i);
					int modeType = jObj.optInt("ID");
					int exType = jObj.optInt("EX");
					int count = jObj.optInt("CNT");
					modes.add(new MineMode(modeType, exType, count));
				}
			}
		}
		if (jData.has("TARGET")) {
			String val = jData.optString("TARGET");
			// TARGET is "id:type", for example "7:2" gives id 7 and type 2. ItemCode takes the
			// id first, then the kind.
			String[] cols = val.split(":");
			// A TARGET with no colon makes cols[1] throw ArrayIndexOutOfBoundsException. A
			// non-numeric part throws NumberFormatException.
			int id = Integer.parseInt(cols[0]);
			int type = Integer.parseInt(cols[1]);
			target = new ItemCode(id, type, 0);
		}
		JSONArray jReqItems = jData.optJSONArray("REQITEMS");
		if (jReqItems != null) {
			for (int i = 0; i < jReqItems.length(); i++) {
				// Entries that name unknown items are skipped after their stack trace is printed,
				// so the list can be shorter than REQITEMS.
				try {
					Requirement requirement = new Requirement(
							jReqItems.getString(i), databox);
					requiredItems.add(requirement);
				} catch (UnknownItemException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public final ArrayList getRequiredItems() {
		return requiredItems;
	}

	public final ArrayList<MineMode> getModes() {
		return modes;
	}

	public final ItemCode getTarget() {
		return target;
	}

	@Override
	public final int getSellPrice() {
		// Sell price is a tenth of price, truncated: a price of 95 gives 9.
		return (int) (price * 0.1f);
	}

}
