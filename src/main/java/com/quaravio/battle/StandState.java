/*
 * Five-frame instant stance: frame 0 alone yields a sprite and emits a GuardEffect. Frame 3 adds
 * flag 4.
 */
package com.quaravio.battle;

import java.util.ArrayList;
import java.util.Collection;

final class StandState extends ActionState {
  StandState(final Actor actor) {
    super(actor, true, 5, 0);
  }
  @Override
  protected final String getAnimationName(int actionFrame) {
    return actor.isMelee() ? "victory" : "stand.png";
  }
  @Override
  public final ActorSprite getFrame(int inFrameCounter)
      throws WeaponNotFoundException {
    // The flag is set as a side effect of asking for frame 3, so it needs getFrame to be called
    // for that frame even though it returns null.
    if (inFrameCounter == 3) {
      actor.addFlag(4);
    }
    return inFrameCounter == 0 ? super.getFrame(inFrameCounter) : null;
  }
  @Override
  public final Collection getEffects(final int inFrameOffset) {
    Collection effects = null;
    if (inFrameOffset == 0) {
      effects = new ArrayList();
      effects.add(new GuardEffect(actor.index, actor.delay - 1));
    }
    return effects;
  }
}
