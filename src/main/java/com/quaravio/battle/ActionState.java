/*
 * Base for the per-actor battle states, which are asked frame by frame for a sprite and for
 * effects. buildFrame counts frames from startFrame, moves the actor's point and delay, then takes
 * the animation name from the subclass. Subclasses may also override the movement steps, getFrame,
 * getEffects and onFinish. position, targetX, hitType and hitTime are shared with subclasses and
 * with HurtState.collectEffects.
 */
package com.quaravio.battle;

import android.graphics.Point;

import com.quaravio.util.Interpolation;

import java.util.Collection;

abstract class ActionState {
  ActionState(final Actor actor, 
      final boolean instantEffect,
      final int inDuration, 
      final int stateDuration) {
    this.actor = actor;
    canMove = instantEffect;
    this.duration = inDuration;
    lastIndex = stateDuration;
    extraFrames = 0;
    startFrame = 0;
    // position starts as a copy of the actor's point, so moveBy changes only this copy. The
    // actor's own point is written in updatePosition.
    position = new Point(actor.position);
    // With startX equal to targetX, moveTowardTarget leaves delay where it is until targetX is set
    // to something else.
    startX = targetX = this.actor.delay;
  }

  protected final ActorSprite buildFrame(final int animationFrame, 
      final boolean mirrored) {
    // Frames before startFrame give null. Later frames are counted from startFrame: startFrame 3
    // and animation frame 5 give actionFrame 2.
    if (animationFrame < startFrame) return null;
    final int actionFrame = animationFrame - startFrame;
    updatePosition(actionFrame);
    moveTowardTarget(actionFrame);
    final String animationName = getAnimationName(actionFrame);
    return new ActorSprite(actor, animationName, mirrored, isArmed());
  }

  protected void updatePosition(final int actionFrame) {
    actor.position.x = Interpolation.interpolate(actor.position.x,
        position.x, duration - actionFrame, 0);
    actor.position.y = Interpolation.interpolate(actor.position.y,
        position.y, duration - actionFrame, 0);
  }

  final void setHit(int inHitType, int inHitFrame) {
    hitType = inHitType;
    hitTime = inHitFrame;
  }

  protected final void setBasePosition(Point basePos) {
    // The Point is stored by reference, so the forward step below also moves the caller's object.
    this.position = basePos;
    stepForward();
  }

  protected final boolean isArmed() {
    return actor.getSkill() != null 
        && actor.getSkill().getUnitId() == 15;
  }

  void onFinish() {
  }

  protected void moveTowardTarget(final int frameCounter) {
    final int delta = targetX - startX;
    // Gaps under 2000 are interpolated across the whole duration. Larger gaps jump: with startX 0,
    // targetX 5000 and duration 6, frames 0-2 head from 0 toward 1000 and frames 3-5 from 4000
    // toward 5000.
    if (Math.abs(delta) < 2000) {
      actor.delay = Interpolation.interpolate(startX, targetX, 
          duration, frameCounter);
      actor.delay += Math.round(((float) targetX - actor.delay)
          / (duration - frameCounter));
    } else {
        final int half = duration / 2;
      if (frameCounter < half) {
        final int offset = (delta > 0) ? 1000 : -1000;
        actor.delay = Interpolation.interpolate(startX, startX + offset,
            half, frameCounter);
      } else {
        final int offset = (delta > 0) ? -1000 : 1000;
        actor.delay = Interpolation.interpolate(targetX + offset,
            targetX, duration - half, frameCounter - half);
      }
    }
  }

  final int getEndFrame() {
    return duration + startFrame;
  }

  protected abstract String getAnimationName(final int actionFrame);

  final int getLastIndex() {
    return lastIndex;
  }

  public ActorSprite getFrame(int inFrameCounter)
      throws WeaponNotFoundException {
    return buildFrame(inFrameCounter, actor.facingLeft);
  }

  public Collection getEffects(int inFrameOffset) {
    return null;
  }

  protected final void stepForward() {
    moveBy(actor.halfWidth + actor.getRange());
  }

  protected final void resetToStart() {
    actor.delay = actor.initialDelay;
    targetX = actor.delay;
  }

  final void setStartFrame(int inStartFrame) {
    // Instant states (instantEffect true) keep startFrame 0, so they always begin on the first
    // frame.
    if (!canMove) startFrame = inStartFrame; 
  }

  protected final void moveBy(int delta) {
    // Facing left adds delta and facing right subtracts it. The result is then clamped to BASE_X +
    // ROW_HEIGHT on the left side or to -ROW_HEIGHT on the right side.
    position.x += actor.facingLeft ? delta : -delta;
    if (actor.facingLeft) {
      if (position.x > BattleScheduler.BASE_X + BattleScheduler.ROW_HEIGHT)
        position.x = BattleScheduler.BASE_X + BattleScheduler.ROW_HEIGHT;
    } else if (position.x < -BattleScheduler.ROW_HEIGHT) {
      position.x = -BattleScheduler.ROW_HEIGHT;
    }
  }

  protected Actor actor;
  protected Point position;
  protected boolean canMove;
  protected int startFrame;
  protected int extraFrames;
  protected int startX;
  protected int targetX;
  protected int hitType;
  protected int duration;
  protected int lastIndex;
  protected int hitTime;
}
