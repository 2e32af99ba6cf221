/*
 * Holds the drawing state of one fighter: its index, position, z order and facing, plus the spawn
 * values saved so actions can restore them. It keeps status flags as a bitmask. Subclasses supply
 * size, sounds, range and attack type.
 */
package com.quaravio.decode;

import android.graphics.Point;

import com.quaravio.data.Weapon;

public abstract class DActor {
	
	DActor(int index, Point point, boolean isOpp, int zOrder){
		
		_index = index;
		_position = point;
		_zOrder = zOrder;
		_opposite = isOpp;
		
		// Copies the spawn point so moves made through _position never alter the value
		// restorePosition returns to.
		_originalPosition = new Point(point);
		_originalZOrder = zOrder;
		_statusFlag = 0;
	}
	
	public int _index;
	int _semiWidth;
	int _height;
	boolean _opposite;

	Point _position;
	int _zOrder;
	
	Point _originalPosition;
	int _originalZOrder;
	
	/**
	 * Bitmask of FLAG_STONE and FLAG_SHEEP; setting one flag leaves the others intact.
	 */
	int _statusFlag;
	
	static final int FLAG_STONE = 1;
	static final int FLAG_SHEEP = 2;
	
	protected final void setFlag(int flag) { _statusFlag |= flag; }
	protected final void clearFlag(int flag) { _statusFlag &= ~flag; }
	protected final boolean hasFlag(int flag) { return (_statusFlag & flag) != 0; }
	protected final void clearAllFlag() { _statusFlag = 0; }
	
	public abstract boolean isHero();
	
	protected abstract int getAttackType();
	protected abstract int getDSound();
	protected abstract int getASound();
	protected abstract int getOffset();
	protected int getDEffectType(){
		
		Weapon weapon = getWeapon();
		// Uses effect type 2 when the actor holds no weapon.
		return (weapon == null) ? 2
				: weapon.getEffectType();
	}
	
	protected Weapon getWeapon(){
		return null;
	}
	
	public int getOffsetY(){
		
		return _height / 2;
	}
	
	public abstract int getRange();

	public final Point getAttackedPosition(){
		
		// Returns a new Point, so callers may change it, as ActionShootSingle does, without moving
		// the actor.
		Point p = new Point(_position);
		p.x += getOffset();
		return p;
	}

	final void restoreZOrder(){
		
		_zOrder = _originalZOrder;
	}

	final void restorePosition(){
		
		// Assigns a fresh copy so a later change to _position can't corrupt the saved original.
		_position = new Point(_originalPosition);
	}
}
