/*
 * Records a disabling state placed on a combatant: its kind (petrified or polymorphed), a
 * damage-count limit, and a counter that starts at 0. FightManager.attack creates both kinds with
 * a limit of 2.
 */
package com.quaravio.arena.fight;

public class FightState {
	
	public static final int STATE_PETROCHEMICAL = 1;
	
	public static final int STATE_POLYMORPH = 2;
	
	private int _sid;
	
	private int _maxDamageCount;
	
	private int _currentDamageCount;

	public FightState(int sid,int maxDamageCount){
		_sid = sid;
		_maxDamageCount = maxDamageCount;
	}

	public int getSid() {
		return _sid;
	}

	public int getMaxDamageCount() {
		return _maxDamageCount;
	}

	public int getCurrentDamageCount() {
		return _currentDamageCount;
	}

	public void setCurrentDamageCount(int currentDamageCount) {
		this._currentDamageCount = currentDamageCount;
	}
}
