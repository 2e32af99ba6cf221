/*
 * Ranged shot that stays in place: its movement steps are emptied, so the actor's point and delay
 * do not change. It fires one projectile toward the given point.
 */
package com.quaravio.battle;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.Collection;

final class ProjectileShootState extends ActorBase {
  public ProjectileShootState(Actor actor, Point position, int pos) {
    super(actor, 6, 5);
    targetX = pos;
    // The Point is kept by reference and its y is changed here: by half the height for
    // MonsterActor, otherwise by 50. The caller's object therefore changes too.
    this.position = position;
    if (actor instanceof MonsterActor) this.position.y = this.position.y
        - actor.height / 2;
    else this.position.y = this.position.y - 50;
  }

  @Override
  protected final void updatePosition(int actionFrame) {
  }

  @Override
  protected final void moveTowardTarget(int actionFrame) {
  }

  @Override
  protected final String getAnimationName(int actionFrame) {
    return actionFrame + 1 == duration ? "preAttack" : "shoot";
  }

  @Override
  public final ActorSprite getFrame(int inFrameCounter) 
      throws WeaponNotFoundException {
    // Only the first and last frames produce a sprite.
    return inFrameCounter == 0 || inFrameCounter + 1 == duration ? super
        .getFrame(inFrameCounter) : null;
  }

  @Override
  public final Collection getEffects(final int inFrameOffset) {
    final Collection effects = new ArrayList();
    // The projectile appears on offset 1 only when a skill exists. On lastIndex a TextEffect with
    // flag byte 0 follows, and other offsets get an empty list, never null.
    if (inFrameOffset == 1 && actor.getSkill() != null) {
      effects.add(new ProjectileEffect(actor.index, 
          actor.getSkill(), actor.delay, targetX, position));
    }
    if (inFrameOffset == lastIndex) {
      effects.add(new TextEffect(actor.index, 
          actor.getSkill(), (byte) 0));
    }
    return effects;
  }
}
