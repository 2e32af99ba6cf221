/*
 * Three-frame instant exit: on frame offset 0 it calls actor.resetState, and the last frame
 * switches to the resting pose.
 */
package com.quaravio.battle;

import java.util.Collection;

final class ExitState extends ActionState {
  public ExitState(final Actor actor) {
    super(actor, true, 3, 0);
  }

  @Override
  protected final String getAnimationName(int actionFrame) {
    // With duration 3, frames 0 and 1 satisfy actionFrame + 1 < duration. Frame 2 shows preAttack
    // or stand.png.
    return actor.isMelee() 
        ? actionFrame + 1 < duration ? "victory" : "preAttack"
        : actionFrame + 1 < duration ? "dodge.png" : "stand.png";
  }

  @Override
  public final Collection getEffects(final int inFrameOffset) {
    if (inFrameOffset == 0) {
      actor.resetState();
    }
    return super.getEffects(inFrameOffset);
  }  
}
