/*
 * Builds a single victory frame and calls preToWin on its actor.
 */
package com.quaravio.decode;

class ActionWin extends Action {

	public ActionWin(DActor actor) {
		super(actor, true, 1, 0);
	}
	
	@Override
	protected String getSkinType(int index){
		
		return "victory";
	}
	
	@Override
	public PlayerActor getActor(int index) throws UnsupportedWeaponException{
		
		PlayerActor actor = super.getActor(index);
		actor.preToWin();
		return actor;
	}
}
