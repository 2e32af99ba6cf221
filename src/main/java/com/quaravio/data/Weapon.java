/*
 * Describes a weapon for fights. The constructor sorts the png files of its directory into attack
 * effect frames, defend effect frames and one positioned weapon picture, and loadData fills the
 * combat stats from JSON. The IFightWeapon getters expose these values to fight code, and the sign
 * of the stored range doubles as the remote flag.
 */
package com.quaravio.data;

import com.quaravio.arena.fight.api.IFightWeapon;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

public class Weapon extends BackpackItem implements IFightWeapon, PlayerItem{

	private static final String RANGE_KEY = "RNG";
	private static final String MULTY_KEY = "MUL";
	private static final String ACTION_KEY = "ACT";
	private static final String BODY_PIC = "b.png";
	
	public static final int ACTION_NORMAL = 1;
	public static final int ACTION_STAB = 2;
	public static final int ACTION_THROW = 3;
	public static final int ACTION_SPURT = 4;
	public static final int ACTION_SHOOT = 5;

	public static final int EFFECT_WEAPON = 1;
	public static final int EFFECT_BEAT = 2;
	public static final int EFFECT_FIRE = 3;

	private ArrayList<String> _attackEffect = new ArrayList<String>();
	private ArrayList<String> _defendEffect = new ArrayList<String>();
	private WeaponPic _weaponPic;
	private int _speed;
	private int _agility;
	private int _minStr;
	private boolean _isMulty;
	private int _range;
	private int _type;
	private int _action;
	private int _maxStr;
	private int _effectType;
	private int _attackSound;
	private int _defendSound;

	public Weapon(String baseDir) throws IOException, JSONException, NoSuchAlgorithmException {
		super(baseDir);
		File f = new File(_baseDir);
		String[] files = f.list();
		for (String tempFile : files) {
			// Non-png files, the main image m.png and the body image b.png are skipped; the body
			// image is reached through getBodyPic instead.
			if (!tempFile.endsWith(".png") || tempFile.equals("m.png")
					|| tempFile.equals(BODY_PIC))
				continue;
			// Files prefixed a- and d- are effect frames, and any other png is taken as the weapon
			// picture.
			if (tempFile.startsWith("a-"))
				_attackEffect.add(_baseDir + tempFile);
			else if (tempFile.startsWith("d-"))
				_defendEffect.add(_baseDir + tempFile);
			else {
				// file name layout: <x>_<y>.png
				String[] temps = tempFile.split("_|\\.");
				int x = Integer.parseInt(temps[0]);
				int y = Integer.parseInt(temps[1]);
				_weaponPic = new WeaponPic(_baseDir + tempFile, x, y);
			}
		}
		// Sorting compares full path strings, so a-10.png comes before a-2.png, and frame numbers
		// need equal digit counts to play in numeric order.
		Collections.sort(_attackEffect);
		Collections.sort(_defendEffect);
	}

	@Override
	protected void loadData(JSONObject data) throws JSONException {
		super.loadData(data);

		// SPD, AGL, MUL, EFF, ASND and DSND are optional and default to 0 through optInt; the keys
		// read with getInt throw JSONException when missing.
		_speed = data.optInt("SPD");
		_agility = data.optInt("AGL");
		_minStr = data.getInt("MINSTR");
		_maxStr = data.getInt("MAXSTR");
		_type = data.getInt("TYPE");
		_action = data.getInt(ACTION_KEY);
		_range = data.getInt(RANGE_KEY);
		// Only a MUL value of exactly 1 marks the weapon as hitting multiple targets.
		_isMulty = data.optInt(MULTY_KEY) == 1 ? true : false;
		_effectType = data.optInt("EFF");
		_attackSound = data.optInt("ASND");
		_defendSound = data.optInt("DSND");
	}

	public int getType() {
		return _type;
	}

	public int getAction() {
		return _action;
	}

	@Override
	public int getItemType() {
		return Versionable.ITEM_WEAPON;
	}

	@Override
	public int getAgility() {
		return _agility;
	}

	@Override
	public int getSpeed() {
		return _speed;
	}

	@Override
	public String getWeaponName() {
		return _name;
	}

	@Override
	public int getMaxStrength() {
		return _maxStr;
	}

	@Override
	public int getMinStrength() {
		return _minStr;
	}
	
	public int getWid() {
		return _id;
	}
	
	public WeaponPic getPic(){
		return _weaponPic;
	}
	
	public int getRange(){
		// Drops the remote sign: a stored range of -3 gives 3 here and true from isRemote.
		return Math.abs(_range);
	}
	
	public String getBodyPic(){
		return _baseDir+BODY_PIC;
	}

	@Override
	public ArrayList<String> get_attackEffect() {
		// Returns the list itself, so a caller that edits it changes this weapon's frames.
		return _attackEffect;
	}

	@Override
	public ArrayList<String> get_defendEffect() {
		return _defendEffect;
	}

	@Override
	public boolean isMultiple() {
		return _isMulty;
	}

	// a negative range marks a remote weapon
	@Override
	public boolean isRemote() {
		return _range<0;
	}
	
	@Override
	public int getEffectType(){
		return _effectType;
	}

	@Override
	public int getAttackSound() {
		return _attackSound;
	}

	@Override
	public int getDefendSound() {
		return _defendSound;
	}
}
