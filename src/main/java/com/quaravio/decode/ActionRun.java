/*
 * Builds the frames of a run toward a destination point. When isReturn is set, the run also comes
 * back. Heroes cycle through four run pictures and other actors through two .png pictures. A
 * return run adds one final standing frame, and its last frame restores the actor's original z
 * order.
 */
package com.quaravio.decode;

import android.graphics.Point;

class ActionRun extends Action {
	
	private static final int LENGTH = 12;
	
	private boolean _isReturn;

	public ActionRun(DActor actor, Point des, boolean isReturn, int z){
		// A return run has 13 frames instead of 12, and the extra frame at index 12 shows
		// preAttack or stand.png.
		super(actor, true, (isReturn) ? LENGTH + 1 : LENGTH, 0);
		_isReturn = isReturn;
		_positionDes = des;
		_desZOrder = z;
		if (!isReturn) modifyX();
	}
	
	@Override
	public PlayerActor getActor(int index) throws UnsupportedWeaponException{
		
		// During the 12 running frames of a return the actor faces the other way, and the extra
		// last frame shows its normal facing.
		boolean opp = (_isReturn && index < LENGTH) ? !_actor._opposite : _actor._opposite;
		return getActor(index, opp);
	}
	
	@Override
	protected String getSkinType(int index){
		
		String type;
		
		if (_actor.isHero()){
			if (index >= LENGTH) type = "preAttack";
			else if (index % 4 == 0) type = "run-1";
			else if (index % 4 == 1) type = "run-2";
			else if (index % 4 == 2) type = "run-3";
			else type = "run-4";
		}
		else{
			if (index >= LENGTH) type = "stand.png";
			else if (index % 2 == 0) type = "run-1.png";
			else type = "run-2.png";
		}
		return type;
	}
	
	@Override
	public void lastFrame(){
		
		if (_isReturn) restoreZOrder();
	}
	
}
