/*
 * Describes a unit type loaded from a folder's "data" JSON. Local copies must match a stored
 * checksum, while bundled asset copies are read without one. The folder constructor fills the base
 * stats and deletes the local folder when files are missing, the checksum fails or a required key
 * is absent. loadStats later overlays per-unit quality, hp, strength, agility and speed.
 * loadSkills rereads the data file to load the SKL list through loadItems.
 */
package com.quaravio.model;

import com.quaravio.request.GameDataManager;
import com.quaravio.request.RequestUtils;
import com.quaravio.util.BitmapCache;
import com.quaravio.util.LocalizedStrings;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

public class UnitDefinition extends SkillBase implements Entity, Cloneable {
	/**
	 * A shared set holding the type codes 5, 6, 9, 11 and 12, filled once when the class loads.
	 */
	public static final HashSet validTypes = new HashSet();
	static {
		validTypes.add(5);
		validTypes.add(6);
		validTypes.add(9);
		validTypes.add(11);
		validTypes.add(12);
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	private int version;
	private String description;
	private int price;

	private int attack;

	private int reqLevel;

	private int range;
	private int attackSound;
	private int deathSound;

	private int effect;

	private int quality;
	private int agility2;
	private int speed2;
	private int strength2;
	private int hp;

	private String basePath;

	public UnitDefinition() {
	}

	public UnitDefinition(String folder) throws IOException, JSONException {
		basePath = folder;
		String data;
		if (basePath.contains(GameDataManager.basePath)) {
			File file = new File(basePath + "data");
			File crcFile = new File(basePath + "crc");
			// Both data and crc must be regular files. Otherwise the local folder is deleted and
			// loading fails with IOException.
			if (!file.isFile() || !crcFile.isFile()) {
				deleteFiles();
				throw new IOException();
			}

			String code = JsonConfig.readFile(crcFile);
			data = JsonConfig.readFileAsString(file);
			// the stored checksum must match the salted hash of the data
			String crc = RequestUtils.md5("nkcs0612615" + data);
			// A checksum mismatch is handled like missing files: the folder is deleted and the
			// load fails.
			if (!crc.equals(code)) {
				deleteFiles();
				throw new IOException();
			}
		} else {
			InputStream in = GameDataManager.getInstance().getContext()
					.getAssets()
					.open(basePath + File.separator + "data");
			data = JsonConfig.readStream(in);
		}
		// Malformed data or a missing required key (VER, ID, HP, STR, AGL or SPD) deletes the
		// local folder, and the JSONException is then rethrown. For asset folders, nothing is
		// deleted.
		try {
			JSONObject jSkill = new JSONObject(data);
			version = jSkill.getInt("VER");
			// The numeric ID is kept as text in skillName. getId parses it back, and getIdText
			// returns it unchanged.
			skillName = String.valueOf(jSkill.getInt("ID"));
			skillDescription = jSkill.optString("NAME");
			description = jSkill.optString("DES");
			basePower = jSkill.getInt("HP");
			strength = jSkill.getInt("STR");
			// The keys cross over here: AGL is stored in speed, and SPD is stored in agility.
			speed = jSkill.getInt("AGL");
			agility = jSkill.getInt("SPD");
			reqLevel = jSkill.optInt("REQLV");
			// PRC defaults to -1, which isBuyable treats as not for sale. ATK defaults to 1.
			price = jSkill.optInt("PRC", -1);
			attack = jSkill.optInt("ATK", 1);
			// Range is scaled by screen density and truncated: RNG 50 at density 1.5 gives 75.
			range = (int) (jSkill.optInt("RNG") * BitmapCache.density);
			attackSound = jSkill.optInt("ASND");
			deathSound = jSkill.optInt("DSND");
			effect = jSkill.optInt("EFF");
		} catch (JSONException e) {
			deleteFiles();
			throw e;
		}
	}

	/**
	 * Only folders under the local data directory are removed. Asset folders are left alone.
	 */
	private void deleteFiles() {
		if (basePath.contains(GameDataManager.basePath)) {
			GameDataManager.deleteRecursively(new File(basePath));
		}
	}

	/**
	 * @return the attackSound
	 */
	public final int getAttackSound() {
		return attackSound;
	}

	@Override
	public final ItemCode getUpgradeItem() {
		return null;
	}

	@Override
	public final int getKind() {
		return 6;
	}

	/**
	 * @return the deathSound
	 */
	public final int getDeathSound() {
		return deathSound;
	}

	/**
	 * @return the effect
	 */
	public final int getEffect() {
		return effect;
	}

	public final String resolvePath(String fileName) {
		if (basePath.contains(GameDataManager.basePath)) {
			return basePath + fileName;
		}
		return basePath + File.separator + fileName;
	}

	/**
	 * This rereads the data file without checking the checksum, and it loads skills only when SKL
	 * is present.
	 */
	public final void loadSkills(GameDataManager databox) throws IOException,
			JSONException {
		String data;
		if (basePath.contains(GameDataManager.basePath)) {
			File file = new File(basePath + "data");
			data = JsonConfig.readFileAsString(file);
		} else {
			InputStream in = databox.getContext().getAssets()
					.open(basePath + File.separator + "data");
			data = JsonConfig.readStream(in);
		}
		JSONObject jSkill = new JSONObject(data);
		if (jSkill.has("SKL")) {
			loadItems(jSkill.getJSONArray("SKL"), databox);
		}

	}

	/**
	 * @param jStats
	 *            the per-unit stats to read
	 */
	public final void loadStats(JSONObject jStats) {
		// A missing key sets its field to 0. getStrength, getAgility and getSpeed return these
		// per-unit values, not the base STR, AGL and SPD read by the constructor.
		quality = jStats.optInt("QUA");
		hp = jStats.optInt("HP");
		strength2 = jStats.optInt("STR");
		agility2 = jStats.optInt("AGL");
		speed2 = jStats.optInt("SPD");
	}

	@Override
	public final int getAttack() {
		// The overridden getAttack always returns 0. The parsed ATK value is returned by
		// getAttack2.
		return 0;
	}

	@Override
	public final int getId() {
		// With the no-arg constructor skillName is null, and parseInt then throws
		// NumberFormatException.
		return Integer.parseInt(skillName);
	}

	/**
	 * @return the quality
	 */
	public final int getQuality() {
		return quality;
	}

	/**
	 * @return the agility2
	 */
	public final int getAgility() {
		return agility2;
	}

	/**
	 * @return the speed2
	 */
	public final int getSpeed() {
		return speed2;
	}

	/**
	 * @return the strength2
	 */
	public final int getStrength() {
		return strength2;
	}

	/**
	 * @return the hp
	 */
	public final int getHp2() {
		return hp;
	}

	public final String getIdText() {
		return skillName;
	}

	@Override
	public final int getVersion() {
		return version;
	}

	@Override
	public final String getDescription() {
		return LocalizedStrings.getInstance().translate(description);
	}

	@Override
	public final int getRequiredLevel() {
		return reqLevel;
	}

	@Override
	public final String getImagePath() {
		if (basePath.contains(GameDataManager.basePath)) {
			return basePath + "m.png";
		}
		return basePath + File.separator + "m.png";
	}

	@Override
	public final int getSellPrice() {
		// Sell price is a fifth of price, truncated toward zero. An unbuyable price of -1 gives
		// (int) -0.2f, which is 0.
		return (int) (price * 0.2f);
	}

	/**
	 * @return the attack
	 */
	public final int getAttack2() {
		return attack;
	}

	@Override
	public final boolean isBuyable() {
		return price >= 0;
	}

	@Override
	public final boolean hasDeployItems() {
		return false;
	}

	@Override
	public final boolean hasUpgradeItem() {
		return false;
	}

	@Override
	public final int getExpireMillis() {
		return 0;
	}

	/**
	 * @return the range
	 */
	public final int getRange() {
		return range;
	}
}
