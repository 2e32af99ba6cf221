/*
 * Base state shared by every battle actor: position, facing, size, index and a bit set of state
 * flags. Subclasses supply the range, melee, offset and frame values that the action states read.
 */
package com.quaravio.battle;

import android.graphics.Point;

import com.quaravio.model.Hero;

public abstract class Actor {

	int halfWidth;
	int height;
	public int index;
	Point position;
	int delay;
	boolean facingLeft;
	Point origin;
	int initialDelay;
	int stateFlags;

	Actor(int actorId, Point initialPosition, boolean facingLeft, int delay) {
		index = actorId;
		this.position = initialPosition;
		this.delay = delay;
		this.facingLeft = facingLeft;
		// origin is a separate copy, so later moves of position keep the start point that kind-9
		// run records return to.
		origin = new Point(initialPosition);
		initialDelay = delay;
		stateFlags = 0;
	}

	protected final void addFlag(int flag) {
		stateFlags |= flag;
	}

	public abstract boolean isMelee();

	public abstract int getRange();

	protected final boolean hasFlag(int flag) {
		return (stateFlags & flag) != 0;
	}

	protected abstract int getOffsetX();

	protected abstract int getFrameRate();

	protected abstract int getStartFrame();

	protected abstract int getKind();

	protected final void resetState() {
		stateFlags = 0;
		addFlag(16);
	}

	protected int getAttackTime() {
		Hero hero = getSkill();
		return hero == null ? 2 : hero.getEffect();
	}

	protected Hero getSkill() {
		return null;
	}

	public int getHalfHeight() {
		return height / 2;
	}

	/**
	 * Works on a copy, so callers cannot move the actor through the returned point.
	 */
	public final Point getDrawPoint() {
		Point pos = new Point(position);
		pos.x += getOffsetX();
		return pos;
	}
}
