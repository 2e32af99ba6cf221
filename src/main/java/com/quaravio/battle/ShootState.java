/*
 * Shot from the current spot: only the first and last frames are drawn. Frame 1 launches an effect
 * chosen by the skill's action value.
 */
package com.quaravio.battle;

import java.util.ArrayList;
import java.util.Collection;

final class ShootState extends ActorBase {
  public ShootState(Actor actor) {
    super(actor, 7, 6);
  }
  @Override
  protected final String getAnimationName(int actionFrame) {
    return actionFrame + 1 == duration ? "preAttack" : "shoot";
  }

  @Override
  public final ActorSprite getFrame(int inFrameCounter) 
      throws WeaponNotFoundException {
    return inFrameCounter == 0 || inFrameCounter + 1 == duration 
        ?  super.getFrame(inFrameCounter) : null;
  }

  @Override
  public final Collection getEffects(final int inFrameOffset) {
    final Collection effects = new ArrayList();
    if (inFrameOffset == 1) {
      // The skill is read with no null check, so this state needs an actor with a skill. Action 4
      // adds an item list, action 5 a projectile, and any other value adds nothing.
      if (actor.getSkill().getAction() == 4)
        effects.add(new ItemListEffect(actor.index,
            actor.getSkill()));
      else if (actor.getSkill().getAction() == 5)
        effects.add(new ProjectileEffect(actor.index,
            actor.getSkill()));
    }
    if (inFrameOffset == lastIndex) {
      effects.add(new TextEffect(actor.index, actor.getSkill()));
    }
    return effects;
  }
}
