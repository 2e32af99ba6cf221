/*
 * Represents a hero: its skin supplies pictures, and its optional weapon decides range, sounds and
 * attack type. The constructor measures the skin's attacked picture to set the hero's half-width
 * and height. Actions equip the weapon through setWeapon and clear it through dropWeapon.
 */
package com.quaravio.decode;

import android.graphics.BitmapFactory;
import android.graphics.Point;

import com.quaravio.data.HeroPic;
import com.quaravio.data.Skin;
import com.quaravio.data.Weapon;
import com.quaravio.model.Utils;

final class DHero extends DActor {
	
	Weapon _weapon;
	Skin _skin;

	DHero(int index, Point point, boolean isOpp, int skinId, int zOrder){
		
		super(index, point, isOpp, zOrder);
		_skin = Utils.getInstance().getSkin(skinId, true);
		
		// Get width of skin
		int width;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		String path;
		
		// With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and returns no
		// bitmap; a 100-pixel-wide picture gives _semiWidth 50.
		opts.inJustDecodeBounds = true;
		path = _skin.getPic("attacked").picPath;
		BitmapFactory.decodeFile(path, opts);
		width = opts.outWidth;
		_semiWidth = width / 2;
		_height = opts.outHeight;
	}

	void dropWeapon(){
		
		_weapon = null;
	}
	
	void setWeapon(int weaponId) throws UnsupportedWeaponException{
		
		Weapon weapon = Utils.getInstance().getWeapon(weaponId);
		// An unknown id throws and leaves any current weapon in place.
		if (weapon == null) throw new UnsupportedWeaponException(weaponId);
		else _weapon = weapon;
	}
	
	HeroPic getHeroPic(String type){
		
		return _skin.getPic(type);
	}

	@Override
	public boolean isHero(){
		
		return true;
	}

	@Override
	public int getOffset(){
		
		return 0;
	}
	
	@Override
	public int getRange(){
		
		if (_weapon == null) return 0;
		else{
			// Weapon action 1 measures from the attack-2 picture and any other action from the
			// stab picture; with range 200, semi-width 40 and offset 15 the result is 200 - 80 +
			// 15 = 135.
			int offset = (_weapon.getAction() == 1)
					? _skin.getPic("attack-2").x
					: _skin.getPic("stab").x;
			return _weapon.getRange() - _semiWidth * 2 + offset;
		}
	}

	@Override
	protected int getDSound(){
		
		// Unarmed heroes use defend sound 1, multiple-target weapons use 0, and all others use the
		// weapon's own sound.
		return (_weapon == null) ? 1
			: (_weapon.isMultiple()) ? 0
				: _weapon.getDefendSound();
	}

	@Override
	protected int getAttackType(){
		
		int type;
		
		if (_weapon == null)
			type = BaseAttackAction.TYPE_BOX;
		else switch (_weapon.getAction()){
			case 1:
				type = BaseAttackAction.TYPE_WEAPON;
				break;
			case 2:
				type = BaseAttackAction.TYPE_STAB;
				break;
			default:
				type = BaseAttackAction.TYPE_OTHER;
				break;
		}
		return type;
	}
	
	@Override
	protected Weapon getWeapon(){
		
		return _weapon;
	}
	
	@Override
	protected int getASound(){
		
		return (_weapon == null) ? 0
				: _weapon.getAttackSound();
	}
}
