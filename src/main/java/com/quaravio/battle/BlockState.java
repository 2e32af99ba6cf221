/*
 * Block reaction: it shows "block" on every frame except action frame 5, and emits the same
 * damage-number and skill effects as HurtState.
 */
package com.quaravio.battle;

import java.util.Collection;

final class BlockState extends MirroredTrack {
  private static final String[] blockNames = {
      "block", "preAttack"};
  
  public BlockState(final Actor actor,final int actorX) {
    super(actor, actorX);
  }
  @Override
  protected final String getAnimationName(int actionFrame) {
    return actionFrame == 5 ? blockNames[1] : blockNames[0];
  }

  @Override
  public final Collection getEffects(final int inFrameOffset) {
    return HurtState.collectEffects(inFrameOffset, this);
  }
}
