/*
 * Builds a three-frame weapon pickup. Frame 0 equips the weapon whose id is kept in _params, and
 * may throw UnsupportedWeaponException. The frames then show victory, victory and preAttack.
 */
package com.quaravio.decode;

class ActionUseWeapon extends Action {
	
	private static final String[] HERO_PIC = {"victory", "victory", "preAttack"};

	public ActionUseWeapon(DActor actor, int weaponId){
		super(actor, true, HERO_PIC.length, 0);
		_params = weaponId;
	}
	
	@Override
	protected String getSkinType(int index){
		
		return HERO_PIC[index];
	}
	
	@Override
	public PlayerActor getActor(int index) throws UnsupportedWeaponException{
		
		if (index == 0) ((DHero)_actor).setWeapon(_params);
		return super.getActor(index);
	}
}
