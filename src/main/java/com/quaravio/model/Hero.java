/*
 * Adds combat stats and animation paths for a battle unit on top of the superclass data, reading
 * from the local directory or the asset listing that the path selects. The constructor sorts PNG
 * files into attack frames (a- prefix), death frames (d- prefix) and a single sprite, skipping
 * m.png and b.png. It then sets bodyImage to b.png in that folder. parseJson adds speed, strength
 * range, type, action, range and sound data, and the Stats and Deathable getters expose them.
 */
package com.quaravio.model;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import com.quaravio.arena.battle.model.Stats;
import com.quaravio.request.GameDataManager;
import com.quaravio.util.BitmapCache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Hero extends MonsterBase implements Deathable, Stats, Cloneable {
	private int speed;
	private int minStrength;
	private int maxStrength;
	private int agility;
	private int type;
	private int range;
	private boolean multiple;
	private int action;
	private ArrayList deathFrames;
	private String bodyImage;
	private int effect;
	private int attackSound;
	private int deathSound;
	private ArrayList attackFrames;
	private ScaledLabel sprite;

	public Hero(String path) throws IOException, JSONException {
		super(path);
		attackFrames = new ArrayList();
		deathFrames = new ArrayList();
		if (super.path.contains(GameDataManager.basePath)) {
			File dir = new File(super.path);
			String[] files = dir.list();
			for (String file : files) {
				// Any other PNG must be named width_height, for example 32_40.png; a different
				// name throws a runtime exception out of the constructor.
				if ((file.endsWith(".png")) && (!file.equals("m.png"))
						&& (!file.equals("b.png"))) {
					if (file.startsWith("a-")) {
						attackFrames.add(super.path + file);
					} else if (file.startsWith("d-")) {
						deathFrames.add(super.path + file);
					} else {
						String[] segs = file.split("_|\\.");
						int tw = Integer.parseInt(segs[0]);
						int th = Integer.parseInt(segs[1]);
						// When several such files exist, the last one listed becomes the sprite.
						sprite = new ScaledLabel(super.path + file, tw, th, 0);
					}
				}
			}
			bodyImage = super.path + "b.png";
		} else {
			JSONArray array = (JSONArray) GameDataManager.getInstance()
					.getFilePaths().get(super.path);
			for (int i = 0; i < array.length(); ++i) {
				String file = array.optString(i);
				if ((file.endsWith(".png")) && (!file.equals("m.png"))
						&& (!file.equals("b.png"))) {
					if (file.startsWith("a-")) {
						attackFrames.add(super.path + File.separator + file);
					} else if (file.startsWith("d-")) {
						deathFrames.add(super.path + File.separator + file);
					} else {
						String[] segs = file.split("_|\\.");
						int tw = Integer.parseInt(segs[0]);
						int th = Integer.parseInt(segs[1]);
						sprite = new ScaledLabel(super.path + File.separator
								+ file, tw, th, 0);
					}
				}
			}
			bodyImage = super.path + File.separator + "b.png";
		}
		// Sorting by full path keeps a-1, a-2, a-3 in order, but with ten or more frames a-10
		// sorts before a-2.
		Collections.sort(attackFrames);
		Collections.sort(deathFrames);
	}

	@Override
	protected final void parseJson(JSONObject json) throws JSONException {
		super.parseJson(json);
		speed = json.optInt("SPD");
		agility = json.optInt("AGL");
		// MINSTR through RNG use getInt, so a missing key throws JSONException, while the opt keys
		// default to 0.
		minStrength = json.getInt("MINSTR");
		maxStrength = json.getInt("MAXSTR");
		type = json.getInt("TYPE");
		action = json.getInt("ACT");
		// The sign is kept because a negative RNG marks a hidden unit: RNG -40 at density 2 stores
		// -80.
		range = (int) (json.getInt("RNG") * BitmapCache.density);
		multiple = json.optInt("MUL") == 1;
		effect = json.optInt("EFF");
		attackSound = json.optInt("ASND");
		deathSound = json.optInt("DSND");
	}

	@Override
	public final int getKind() {
		return 3;
	}

	public final ArrayList getAttackFrames() {
		return attackFrames;
	}

	@Override
	public final ArrayList getDeathPaths() {
		return deathFrames;
	}

	public final int getAttackSound() {
		return attackSound;
	}

	@Override
	public final int getDeathSoundId() {
		return deathSound;
	}

	@Override
	public final int getMinStrength() {
		return minStrength;
	}

	@Override
	public final int getUnitType() {
		return type;
	}

	@Override
	public final int getSpeed() {
		return speed;
	}

	@Override
	public final int getAgility() {
		return agility;
	}

	@Override
	public final int getMaxStrength() {
		return maxStrength;
	}

	@Override
	public final int getUnitId() {
		return id;
	}

	@Override
	public final boolean isMultiple() {
		return multiple;
	}

	public final int getAction() {
		return action;
	}

	public final int getRange() {
		// Strips the hidden marker, so a stored -80 is reported as 80.
		return Math.abs(range);
	}

	@Override
	public final boolean isHidden() {
		return range < 0;
	}

	public final ScaledLabel getSprite() {
		return sprite;
	}

	public final int getEffect() {
		return effect;
	}

	@Override
	public final String getKey() {
		return name;
	}

	public final String getBodyImage() {
		return bodyImage;
	}

	public final void setAttackSound(int attackSound) {
		this.attackSound = attackSound;
	}

	public final void setDeathSound(int deathSound) {
		this.deathSound = deathSound;
	}

	public final void setEffect(int effect) {
		this.effect = effect;
	}

	public final void setBodyImage(String bodyImage) {
		this.bodyImage = bodyImage;
	}

	public final void setAttackFrames(ArrayList attackFrames) {
		this.attackFrames = attackFrames;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Public override that returns super.clone(); the class declares Cloneable for this call.
		return super.clone();
	}
}
