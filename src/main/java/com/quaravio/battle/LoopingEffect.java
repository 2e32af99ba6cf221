/*
 * An Effect with no drawing of its own that reports itself as persistent.
 */
package com.quaravio.battle;

final class LoopingEffect extends Effect {

	public LoopingEffect(int layers, int combatZoneHeight) {
		super(1, 0, layers, combatZoneHeight - 1, combatZoneHeight - 1, 0);
	}

	@Override
	public final boolean isPersistent() {
		return true;
	}
}
