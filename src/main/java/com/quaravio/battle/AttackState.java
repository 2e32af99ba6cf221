/*
 * Plays an actor's attack: the actor's kind picks a table of animation names indexed by action
 * frame, and on frame 2 one matching visual effect is emitted. The state starts a forward step
 * from the given base point, with targetX set to the given position.
 */
package com.quaravio.battle;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.Collection;

final class AttackState extends ActorBase {  
  private static final String[] attackNames = {
      "attack-1",
      "attack-1",
      "attack-2",     
      "attack-2", 
      "preAttack"
  };
  private static final String[] stabNames = {
      "preAttack",
      "preAttack",
      "stab",     
      "stab", 
      "preAttack"
  };  
  private static final String[] boxNames = {
      "box-1",
      "box-1",
      "box-2",     
      "box-2", 
      "preAttack"
  };      
  
  private static final String[] standNames = {
      "stand.png",
      "stand.png",
      "attack.png",     
      "attack.png", 
      "stand.png"
  };  
  /**
   * Seven entries, unlike the five-entry tables, so kinds 5 and 6 can be read up to action frame
   * 6.
   */
  private static final String[] attackPoseNames = {
      "stand.png",
      "attack.png",
      "attack.png",     
      "attack.png", 
      "attack.png",
      "stand.png",
      "stand.png"
  };  
  private int attackType;
  
  public AttackState(final Actor actor,final Point position,final int pos) {
    super(actor, 5, 2);
    setBasePosition(position);
    targetX = pos;
    // Non-melee actors are cast to HeroActor. A second-attack rank of 3 or 4 stretches the state
    // to duration 7 with lastIndex 4.
    if(!actor.isMelee()) {
      final HeroActor hActor = (HeroActor)actor;
      final int rank = hActor.hero.getAttack2();
      if(rank == 3 || rank == 4) {
        duration = 7;
        lastIndex = 4;
      }
    }
    attackType = actor.getKind();
  }

  @Override
  protected final String getAnimationName(int actionFrame) {
    switch (attackType) {
      case 2:
        return attackNames[actionFrame];
      case 1:
        return boxNames[actionFrame];
      case 3:
        return stabNames[actionFrame];
      case 5:
      case 6:
        return attackPoseNames[actionFrame];
      default:    
        return standNames[actionFrame];
    }
  } 

  @Override
  public final Collection getEffects(int inFrameOffset) {
    Collection effects = null;
    // Effects appear only at frame offset 2, and every other offset returns null. Kind 1 has no
    // case here, so like any unlisted kind it gets an IdleEffect.
    if (inFrameOffset == 2) {
      effects = new ArrayList();
      switch (attackType) {
        case 5:
          effects.add(new FireEffect(actor.index, 
              actor.delay, getMaxY()));
          break;
        case 6:
          effects.add(new FireballEffect(actor.index, 
              actor.delay, getMaxY()));
          break;
        case 3:
          effects.add(new StabEffect(actor.index, 
              actor.delay, getMaxY()));            
          break;
        case 2:
          effects.add(new WeaponEffect(actor.index, 
              actor.delay, getMaxY()));
          break;
        default:    
          effects.add(new IdleEffect(actor.index,getMaxY()));
          break;
      } 
    }
    return effects;
  }    
}
