/*
 * Hit reaction over four frames, counted from startFrame. It shows "attacked" for the first two
 * frames, then the resting pose.
 */
package com.quaravio.battle;

import java.util.ArrayList;
import java.util.Collection;

final class HitState extends ActionState {
  private static final String[] hitNames = {
          "attacked", "preAttack"
  };   
  private static final String[] hitPoseNames = {
      "attacked.png", "stand.png"
  };   
  
  public HitState(final Actor actor) {
    super(actor, false, 4, 0);
  }

  @Override
  protected final String getAnimationName(int actionFrame) {
    return  actor.isMelee() ? actionFrame + 2 < duration 
        ? hitNames[0] : hitNames[1]
        : actionFrame + 2 < duration ? hitPoseNames[0] : hitPoseNames[1];
  }

  @Override
  public final Collection getEffects(final int inFrameOffset) {
    Collection effects = null;
    if (inFrameOffset >= startFrame) {
      final int actionFrame = inFrameOffset - startFrame;
      // Two frames before the end (action frame 2 of 4), the actor gets the flag derived from
      // hitType. A SkillEffect is emitted only on the first action frame.
      if (actionFrame + 2 == duration) {
        actor.addFlag(AnimationSpec.personalCodeLengthOf(hitType));
      }
      if (actionFrame == 0) {
        effects = new ArrayList();
        effects.add(new SkillEffect(actor.index, 
            hitType, actor.delay - 1, hitTime));
      }     
    }
    return effects;
  }  
}
