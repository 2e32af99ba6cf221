/*
 * Nine-frame skill result: fail frames, then victory frames, with a looping effect and a survived
 * effect added at frame offset 2.
 */
package com.quaravio.battle;

import com.quaravio.model.Enemy;

import java.util.ArrayList;
import java.util.Collection;

final class ResultAnimation extends SkillTrack {

  ResultAnimation(final Actor actor,final Enemy enemy) {   
    super(actor, 9, 0, enemy);
  }
  @Override
  protected final String getAnimationName(final int actionFrame) {
    return animationNames[actionFrame];
  }

  @Override
  public final Collection getEffects(final int inFrameOffset) {
    final ArrayList effects = new ArrayList();
    // Offsets other than 2 return an empty list rather than null.
    if (inFrameOffset == 2) {
      effects.add(new LoopingEffect(actor.index, actor.delay));            
      effects.add(new SkillSurvivedEffect(actor.index, actor.delay, 
              getMaxY()));
    }
    return effects;
  }  
  private static final String[] animationNames = {
      "fail-1", 
      "fail-2", 
      "fail-2", 
      "fail-2", 
      "fail-1",
      "preAttack", "victory", "victory", "preAttack" 
  };      
}
