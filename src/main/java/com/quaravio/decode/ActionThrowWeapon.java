/*
 * Builds a ten-frame weapon throw with the touch frame at 9. Frames 0 and 1 use the normal actor
 * pictures. From frame 2 on, the weapon picture is moved step by step from the hero toward the
 * target while the hero keeps its throw pose. Frame 1 plays the attack sound, and the last frame
 * restores the z order and removes the hero's weapon.
 */
package com.quaravio.decode;

import android.graphics.Point;

import com.quaravio.data.WeaponPic;

import java.util.ArrayList;
import java.util.Collection;

class ActionThrowWeapon extends BaseAttackAction {

	public ActionThrowWeapon(DActor actor, Point des, int z) {
		super(actor, 10, 9);
		_desZOrder = z;
		setAttackerPosition(des);
	}

	@Override
	public void setPosition(int index) {
		
	}
	
	@Override
	public void lastFrame() {
		
		restoreZOrder();
		((DHero)_actor).dropWeapon();
	}
	
	@Override
	public PlayerActor getActor(int index) throws UnsupportedWeaponException {
		
		PlayerActor actor;

		if (index < 2)
			actor = super.getActor(index);
		else {
			PlayerActor weaponActor;
			
			setPosition(index);
			setZOrder(index);
			// The weapon's base position and picture come from the frame-1 actor and are then
			// shifted below.
			weaponActor = super.getActor(1);
			
			Point p = null;
			WeaponPic weaponPic = weaponActor.weapon;
			
			if (weaponPic != null) {
				p = weaponActor.positionWeapon;
				
				// The linear step divides by _length - 3 = 7, so frame 2 adds 0 and frame 9 adds
				// the full distance; for example, with dx = 140, frame 5 adds 3 * 140 / 7 = 60,
				// plus 1.3 semi-widths signed by facing; x is an int, so the float sum is
				// truncated.
				p.x += ((index - 2) * (_positionDes.x - _actor._position.x) / (_length - 3) + 1.3f
						* ((_actor._opposite) ? -weaponActor.actor._semiWidth : weaponActor.actor._semiWidth));
				p.y += ((index - 2) * (_positionDes.y - _actor._position.y) / (_length - 3) + 0.45f
						* weaponActor.actor._height);
			}
			
			DHero hero = (DHero)_actor;
			String skinType = getSkinType(index);

			actor = new PlayerActor(_actor, hero.getHeroPic(skinType).picPath,
				weaponPic, p, 90, _actor._opposite, false, isReverse());
		}
		return actor;
	}
	
	/**
	 * Frames 0 to 1 show attack-1, frames 2 to 3 show attack-2, and every later frame reuses the
	 * last entry, preAttack.
	 */
	private static final String[] HERO_PIC = {"attack-1", "attack-1", "attack-2", "attack-2", "preAttack"};
	
	@Override
	protected String getSkinType(int index){
		
		return (index < HERO_PIC.length) ? HERO_PIC[index] : HERO_PIC[HERO_PIC.length - 1];
	}
	
	@Override
	protected int extractDEffect(){
		
		return 1;
	}
	
	@Override
	protected int extractASound(){
		
		return 9;
	}

	@Override
	public Collection<PlayerEffect> getEffect(int index){
		
		// Returns null rather than an empty list for every frame except 1.
		ArrayList<PlayerEffect> effect = null;
		
		if (index == 1){
			effect = new ArrayList<PlayerEffect>();
			effect.add(new ASound(_actor._index, extractASound()));
		}
		return effect;
	}
}
