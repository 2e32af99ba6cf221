/*
 * Builds an enemy from a folder by collecting its attack frames, whose file names start with "a-",
 * and its death frames, whose names start with "d-", then sorting both path lists. File names come
 * from a directory listing when the path lies under GameDataManager's local data directory, and
 * from that manager's file-path index otherwise. parseJson fills the combat stats, sounds and
 * effect from the config keys, and the getters only return those fields.
 */
package com.quaravio.model;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.quaravio.arena.battle.model.EffectDef;
import com.quaravio.request.GameDataManager;

public class Enemy extends MonsterBase implements Deathable, EffectDef {

	public Enemy(String folder) throws IOException, JSONException {
		super(folder);
		attackPaths = new ArrayList();
		deathPaths = new ArrayList();
		if (path.contains(GameDataManager.basePath)) {
			// path already ends with a separator here, so names are appended directly.
			String[] names = new File(folder).list();
			// list() returns null when folder is not a readable directory, and this loop then
			// throws NullPointerException.
			for (String name : names) {
				if (name.startsWith("a-")) {
					attackPaths.add(path + name);
				} else if (name.startsWith("d-")) {
					deathPaths.add(path + name);
				}
			}
		} else {
			// The index maps an asset folder path to a JSON array of file names. Asset paths have
			// no trailing separator, so File.separator is inserted before each name.
			JSONArray dir = (JSONArray) GameDataManager.getInstance()
					.getFilePaths().get(path);
			for (int i = 0; i < dir.length(); i++) {
				String name = dir.optString(i);
				if (name.startsWith("a-")) {
					attackPaths.add(path + File.separator + name);
				} else if (name.startsWith("d-")) {
					deathPaths.add(path + File.separator + name);
				}
			}
		}
		// Sorting uses string order, so "a-10.png" comes before "a-2.png".
		Collections.sort(attackPaths);
		Collections.sort(deathPaths);
	}

	@Override
	public final int getKind() {
		return 1;
	}

	private ArrayList attackPaths;
	private ArrayList deathPaths;

	public final String getPortraitPath() {
		// This follows the constructor's separator rule: local paths already end in a separator
		// and asset paths do not.
		if (path.contains(GameDataManager.basePath)) {
			return path + "m2.png";
		}
		return path + File.separator + "m2.png";
	}

	public final ArrayList getAttackPaths() {
		return attackPaths;
	}

	/**
	 * @return the attackSound
	 */
	public final int getAttackSoundId() {
		return attackSound;
	}

	/**
	 * @return the effect
	 */
	public final int getEffectId() {
		return effect;
	}

	@Override
	public final int deleteLocalData() {
		return id;
	}

	private int type;

	@Override
	public final int getEnemyType() {
		return type;
	}

	@Override
	public final String getBasePath() {
		return name;
	}

	@Override
	public final ArrayList getDeathPaths() {
		return deathPaths;
	}

	private int weight;
	private boolean mustHit;
	private int max;
	private int minStr;
	private int maxStr;
	private int agility;
	private int speed;
	private int afc;
	private int targetType;
	private boolean returnFlag;

	private int attackSound;
	private int deathSound;

	private int effect;

	@Override
	public final int getWeight() {
		return weight;
	}

	@Override
	public final boolean isMustHit() {
		return mustHit;
	}

	@Override
	public final int getMax() {
		return max;
	}

	@Override
	public final int getMinStr() {
		return minStr;
	}

	@Override
	public final int getMaxStr() {
		return maxStr;
	}

	@Override
	public final int getAgility() {
		return agility;
	}

	@Override
	public final int getSpeed() {
		return speed;
	}

	@Override
	public final int getAfc() {
		return afc;
	}

	@Override
	public final int getTargetType() {
		return targetType;
	}

	@Override
	public final boolean isReturn() {
		return returnFlag;
	}

	@Override
	public final int getDeathSoundId() {
		return deathSound;
	}

	@Override
	protected final void parseJson(JSONObject jConfig) throws JSONException {
		super.parseJson(jConfig);
		maxStr = jConfig.optInt("MAXSTR");
		minStr = jConfig.optInt("MINSTR");
		speed = jConfig.optInt("SPD");
		agility = jConfig.optInt("AGL");
		max = jConfig.optInt("MAX");
		// TYPE is required and throws JSONException when it is absent. Every other key defaults to
		// 0 through optInt.
		type = jConfig.getInt("TYPE");
		afc = jConfig.optInt("AFC");
		// MUSTHIT and RETURN are true only for the value 1. A missing key or any other number
		// gives false.
		mustHit = jConfig.optInt("MUSTHIT") == 1;
		targetType = jConfig.optInt("TARGETTYPE");
		returnFlag = jConfig.optInt("RETURN") == 1;
		attackSound = jConfig.optInt("ASND");
		deathSound = jConfig.optInt("DSND");
		effect = jConfig.optInt("EFF");
		weight = jConfig.optInt("WEIGHT");
	}

}
