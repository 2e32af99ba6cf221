/*
 * Builds a six-frame single-target shot with the touch frame at 5. The shooter keeps its position
 * and z order throughout. Frame 1 launches a shot effect aimed at the destination, and the touch
 * frame adds a silent DMulty effect.
 */
package com.quaravio.decode;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.Collection;

class ActionShootSingle extends BaseAttackAction {

	public ActionShootSingle(DActor actor, Point des, int z) {
		super(actor, 6, 5);
		_desZOrder = z;
		_positionDes = des;
		// This changes the caller's Point itself and raises the aim by half the shooter's height,
		// so with a height of 120 the y drops by 60.
		_positionDes.y -= actor._height / 2;
	}

	@Override
	protected String getSkinType(int index) {
		return (index + 1 == _length) ? "preAttack" : "shoot";
	}

	@Override
	public PlayerActor getActor(int index) throws UnsupportedWeaponException{
		
		if (index == 0 || index + 1 == _length)// first and last frame only
			return super.getActor(index);
		else return null;
	}

	/**
	 * Empty overrides keep the shooter fixed in place and depth for every frame.
	 */
	@Override
	protected void setPosition(int index) {
		// Won't change
	}

	@Override
	protected void setZOrder(int index) {
		// Won't change
	}
	
	@Override
	public Collection<PlayerEffect> getEffect(int index){
		
		ArrayList<PlayerEffect> effect = new ArrayList<PlayerEffect>();
		
		if (index == 1)
			effect.add(new AShoot(_actor._index, _actor.getWeapon(), _actor._zOrder, _desZOrder, _positionDes));
		if (index == _touchPos)
			effect.add(new DMulty(_actor._index, _actor.getWeapon(), 0));// no sound
		return effect;
	}
	
}
