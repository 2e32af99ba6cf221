/*
 * Shared base for attack actions that takes a frame count and a touch frame. The sound and effect
 * extractors read from the actor by default, so subclasses can override them with fixed values.
 */
package com.quaravio.decode;

abstract class BaseAttackAction extends Action {
	
	/**
	 * These codes are what DActor.getAttackType returns; DHero produces TYPE_BOX, TYPE_WEAPON,
	 * TYPE_STAB and TYPE_OTHER.
	 */
	public static final int TYPE_BOX = 1;
	public static final int TYPE_WEAPON = 2;
	public static final int TYPE_STAB = 3;
	public static final int TYPE_BITE = 4;
	public static final int TYPE_FIRE = 5;
	public static final int TYPE_FIRE_BALL = 6;
	public static final int TYPE_OTHER = 100;

	BaseAttackAction(DActor actor, int length, int touchPos){
		
		super(actor, true, length, touchPos);
	}

	protected int extractDSound(){
		
		return _actor.getDSound();
	}
	
	protected int extractDEffect(){
		
		return _actor.getDEffectType();
	}
	
	protected int extractASound(){
		
		return _actor.getASound();
	}
}
