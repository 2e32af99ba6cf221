/*
 * Builds a seven-frame multi-target shot with the touch frame at 6. Frame 1 adds a spurt or shot
 * effect, picked by weapon action code 4 or 5. The touch frame adds a DMulty defend effect that
 * uses the weapon's own defend sound.
 */
package com.quaravio.decode;

import java.util.ArrayList;
import java.util.Collection;

class ActionShootMulty extends BaseAttackAction {

	public ActionShootMulty(DActor actor) {
		super(actor, 7, 6);
	}

	@Override
	protected String getSkinType(int index) {
		return (index + 1 == _length) ? "preAttack" : "shoot";
	}

	@Override
	public PlayerActor getActor(int index) throws UnsupportedWeaponException{
		
		// Frames 1 to 5 return no actor, so only frames 0 and 6 supply a picture.
		if (index == 0 || index + 1 == _length)// first and last frame only
			return super.getActor(index);
		else return null;
	}
	
	@Override
	public Collection<PlayerEffect> getEffect(int index){
		
		ArrayList<PlayerEffect> effect = new ArrayList<PlayerEffect>();
		
		if (index == 1){
			if (_actor.getWeapon().getAction() == 4)
				effect.add(new ASpurt(_actor._index, _actor.getWeapon()));
			else if (_actor.getWeapon().getAction() == 5)
				effect.add(new AShoot(_actor._index, _actor.getWeapon()));
		}
		if (index == _touchPos)
			effect.add(new DMulty(_actor._index, _actor.getWeapon()));
		return effect;
	}
}
