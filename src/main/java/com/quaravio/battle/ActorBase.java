/*
 * An ActionState that takes its X, Y and Z limits from the actor's attack time, start frame and
 * frame rate.
 */
package com.quaravio.battle;

abstract class ActorBase extends ActionState {

	ActorBase(Actor actor, int duration, int initialOffset) {
		super(actor, true, duration, initialOffset);
	}

	protected int getMaxX() {
		return actor.getAttackTime();
	}

	protected int getMaxY() {
		return actor.getStartFrame();
	}

	protected int getMaxZ() {
		return actor.getFrameRate();
	}
}
