/*
 * Hurt reaction: it shows "attacked" until action frame 5. Its static collectEffects is also used
 * by BlockState.
 */
package com.quaravio.battle;

import java.util.ArrayList;
import java.util.Collection;

final class HurtState extends MirroredTrack {
  private static final String[] hurtNames = {
    "attacked", "preAttack" 
 };  
  private static final String[] hurtPoseNames = {
    "attacked.png", "stand.png" 
 };  
  
  public HurtState(Actor actor,int actorX) {
    super(actor, actorX);
  }
  
  public static Collection collectEffects(final int inFrameOffset,
                                   final ActionState state) {
    Collection effects = null;
    // Both tests together reduce to inFrameOffset equal to startFrame, so the damage number and
    // skill effect appear exactly once. They use extraFrames, hitType and hitTime from the given
    // state.
    if (inFrameOffset >= state.startFrame
        && inFrameOffset - state.startFrame == 0) {
      effects = new ArrayList();
      effects.add(new DamageNumberEffect(state.extraFrames,
          state.actor.index, state.actor.delay));            
      effects.add(new SkillEffect(state.actor.index, 
          state.hitType, state.actor.delay, state.hitTime));            
    }
    return effects;
  }  
  @Override
  protected final String getAnimationName(int actionFrame) {
    return  actor.isMelee() ? actionFrame >= 5 ? hurtNames[1] : hurtNames[0]
        : actionFrame >= 5 ? hurtPoseNames[1] : hurtPoseNames[0];
  }
  @Override
  public final Collection getEffects(final int inFrameOffset) {
    return collectEffects(inFrameOffset, this);
  } 
}
