/*
 * Builds a buyable game entry from a data file and a directory of images, using local storage when
 * the path contains GameDataManager.basePath and app assets otherwise. For local copies, the
 * constructor checks the data against an MD5 value stored in a crc file. It deletes the whole
 * local directory when a file is missing, the checksum does not match or the JSON is bad, so a
 * broken copy is removed before it is used. Basic stats come from the constructor, and load must
 * be called afterwards to read required items and upgrade data; until then getRequiredItems
 * returns null.
 */
package com.quaravio.model;

import android.content.Context;

import com.quaravio.request.GameDataManager;
import com.quaravio.request.RequestUtils;
import com.quaravio.util.BitmapCache;
import com.quaravio.util.LocalizedStrings;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Enemy2 extends SkillBase implements Entity {
	private ArrayList attackFrames;
	private int attackSound;
	private int deathSound;
	private int effect;

	private int price;
	private ArrayList requiredItems;
	private boolean multiple;
	private ArrayList upgradeRequiredItems;
	private ItemCode upgradeItem;
	private int range;
	private String description;
	private int requiredLevel;
	private ScaledLabel frame;
	private int version;
	private String path;

	public Enemy2(String path) throws IOException, JSONException {
		super();
		attackFrames = new ArrayList();
		String content;
		this.path = path;
		Context context = GameDataManager.getInstance().getContext();
		if (this.path.contains(GameDataManager.basePath)) {
			File f = new File(this.path + "data");		
			File cFile = new File(this.path + "crc");
			// Both files must exist; otherwise the directory is removed and construction fails.
			if (!f.isFile() || !cFile.isFile()) {
				deleteLocalData();
				throw new IOException();
			}
			// the local data must match its stored checksum
			String crc = JsonConfig.readFile(cFile);
			content = JsonConfig.readFileAsString(f);
			// The checksum covers a fixed prefix followed by the whole file content, so any change
			// to the data changes the result.
			String crcCalculated = RequestUtils.md5("nkcs0612615" + content);
			if (!crcCalculated.equals(crc)) {
				deleteLocalData();
				throw new IOException();
			}
		} else {
			content = JsonConfig.readStream(context.getAssets().open(
					this.path + File.separator + "data"));
		}
		try {
			JSONObject json = new JSONObject(content);
			version = json.optInt("VER");
			skillName = String.valueOf(json.optInt("ID"));
			skillDescription = json.optString("NAME");
			description = json.optString("DES");
			basePower = json.optInt("HP");
			strength = json.optInt("STR");
			agility = json.optInt("AGL");
			speed = json.optInt("SPD");
			requiredLevel = json.optInt("REQLV");
			// Defaults to -1 when PRC is absent, which makes isBuyable false.
			price = json.optInt("PRC", -1);
			multiple = json.optInt("MUL") == 1;
			// Range is scaled to screen density and truncated: RNG 100 at density 1.5 gives 150.
			range = (int) (json.optInt("RNG") * BitmapCache.density);
			attackSound = json.optInt("ASND");
			deathSound = json.optInt("DSND");
			effect = json.optInt("EFF");
		} catch (JSONException e) {
			// Bad JSON in a local copy removes that copy before the exception is passed on.
			deleteLocalData();
			throw e;
		}
		if (this.path.contains(GameDataManager.basePath)) {
			File dir = new File(this.path);
			String[] files = dir.list();
			for (String file : files) {
				// A name such as "48_64.png" is the frame image with its unscaled width and
				// height, which ScaledLabel scales; a later match replaces the earlier one.
				if (file.contains("_")) {
					String[] segs = file.split("_|\\.");
					int tw = Integer.parseInt(segs[0]);
					int th = Integer.parseInt(segs[1]);
					frame = new ScaledLabel(this.path + file, tw, th, 0);
					continue;
				}
				if (!file.startsWith("a-"))
					continue;
				attackFrames.add(this.path + file);
			}
		} else {
			JSONArray array = (JSONArray) GameDataManager.getInstance()
					.getFilePaths().get(this.path);
			for (int i = 0; i < array.length(); ++i) {
				String file = array.optString(i);
				// Here the a- test comes first, so an attack frame name that also contains an
				// underscore stays an attack frame.
				if (file.startsWith("a-")) {
					attackFrames.add(this.path + File.separator + file);
				} else if (file.contains("_")) {
					String[] segs = file.split("_|\\.");
					int tw = Integer.parseInt(segs[0]);
					int th = Integer.parseInt(segs[1]);
					frame = new ScaledLabel(this.path + File.separator + file,
							tw, th, 0);
				}
			}
		}
		// Sorting is by full path string, so a-10.png comes before a-2.png.
		Collections.sort(attackFrames);
	}

	/**
	 * Removes the directory only for a local path; asset paths are left untouched.
	 */
	private void deleteLocalData() {
		if (path.contains(GameDataManager.basePath)) {
			GameDataManager.deleteRecursively(new File(path));
		}
	}

	public final int getPrice() {
		return price;
	}

	@Override
	public final ItemCode getUpgradeItem() {
		return upgradeItem;
	}

	@Override
	public final int getKind() {
		return 14;
	}

	@Override
	public final String getImagePath() {
		return null;
	}

	public final ScaledLabel getFrame() {
		return frame;
	}

	@Override
	public final String getDescription() {
		return LocalizedStrings.getInstance().translate(description);
	}

	public final ArrayList getUpgradeRequiredItems() {
		return upgradeRequiredItems;
	}

	public final boolean isMultiple() {
		return multiple;
	}

	/**
	 * Rereads the data file from the same source as the constructor and rebuilds requiredItems on
	 * every call.
	 */
	public final void load(GameDataManager dm) throws IOException, JSONException {
		String content = path.contains(GameDataManager.basePath) ? JsonConfig
				.readFileAsString(new File(path + "data")) : JsonConfig
				.readStream(dm.getContext().getAssets()
						.open(path + File.separator + "data"));
		requiredItems = new ArrayList();
		JSONObject json = new JSONObject(content);
		JSONArray array = json.optJSONArray("REQITEMS");
		if (array != null) {
			for (int i = 0; i < array.length(); ++i) {
				try {
					Requirement ri = new Requirement(array.getString(i), dm);
					this.requiredItems.add(ri);
				} catch (UnknownItemException e) {
					// An entry naming an unknown item is logged and skipped, so the list can be
					// shorter than REQITEMS.
					e.printStackTrace();
				}
			}
		}
		if (json.has("UPITEMS")) {
			array = json.optJSONArray("UPITEMS");
			// Only the first UPITEMS entry is used.
			upgradeItem = new ItemCode(array.getString(0));
		}
		if (json.has("UPREQITEMS")) {
			// Stays null when UPREQITEMS is absent; an empty or non-array value leaves an empty
			// list.
			upgradeRequiredItems = new ArrayList();
			array = json.optJSONArray("UPREQITEMS");
			if (array != null) {
				for (int i = 0; i < array.length(); ++i) {
					upgradeRequiredItems
							.add(new ItemCode(array.getString(i)));
				}
			}
		}
	}

	@Override
	public final int getAttack() {
		return 0;
	}

	@Override
	public final int getId() {
		// skillName is set from the ID integer in the constructor, so this returns that ID, or 0
		// when ID was absent.
		return Integer.parseInt(skillName);
	}

	public final ArrayList getAttackFrames() {
		return attackFrames;
	}

	public final ArrayList getRequiredItems() {
		return requiredItems;
	}

	@Override
	public final int getRequiredLevel() {
		return requiredLevel;
	}

	@Override
	public final int getSellPrice() {
		// One tenth of price, truncated: 250 gives 25, and the unbuyable -1 gives 0.
		return (int) (price * 0.1F);
	}

	@Override
	public final int getExpireMillis() {
		return 0;
	}

	public final String getIdString() {
		return skillName;
	}

	public final String getBodyImage() {
		return path.contains(GameDataManager.basePath) ? path + "b.png" : path
				+ File.separator + "b.png";
	}

	@Override
	public final int getVersion() {
		return version;
	}

	@Override
	public final boolean hasDeployItems() {
		return false;
	}

	public final int getRange() {
		return range;
	}

	@Override
	public final boolean isBuyable() {
		return price >= 0;
	}

	@Override
	public final boolean hasUpgradeItem() {
		return upgradeItem != null;
	}

	public final int getAttackSound() {
		return attackSound;
	}

	public final int getDeathSound() {
		return deathSound;
	}

	public final int getEffect() {
		return effect;
	}
}
