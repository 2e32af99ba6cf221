/*
 * Six-frame instant wind-up: only frame 0 yields a sprite, and it emits an AngryEffect at that
 * frame.
 */
package com.quaravio.battle;

import java.util.ArrayList;
import java.util.Collection;

final class PreAttackState extends ActionState {
  PreAttackState(final Actor actor) {
    super(actor, true, 6, 0);
  }

  @Override
  protected final String getAnimationName(int actionFrame) {
    return "preAttack";
  }

  @Override
  public final ActorSprite getFrame(int inFrameCounter)
      throws WeaponNotFoundException {
    // Every frame after the first returns null, so the single preAttack pose comes from frame 0.
    return inFrameCounter == 0 ? super.getFrame(inFrameCounter) : null;
  }

  @Override
  public final Collection getEffects(final int inFrameOffset) {
    Collection effects = null;
    if (inFrameOffset == 0) {
      effects = new ArrayList();
      effects.add(new AngryEffect(actor.index, actor.delay));
    }
    return effects;
  }
}
