/*
 * Victory spin for monster actors: every frame reuses the frame-0 sprite, rotates it and slides
 * it. Finishing clears the monster's skill.
 */
package com.quaravio.battle;

import android.graphics.Point;

final class VictoryState extends ActionState {
  private static final String[] victoryNames = {
    "victory"
  };
  
  public VictoryState(final Actor actor) {
    super(actor, true, 5, 0);
  }
  
  @Override
  public final void onFinish() {
    /* Turn off the skill. */
    ((MonsterActor) actor).skill = null;
  }
  
  @Override
  protected final String getAnimationName(int actionFrame) {
    return victoryNames[0];
  }

  @Override
  public final ActorSprite getFrame(int inFrameCounter) 
      throws WeaponNotFoundException {
    final ActorSprite sprite = super.getFrame(0);
    // Frames 0 and 4 stay unrotated. For frame 2, rotation is 360 − 72 = 288, x moves by
    // (halfWidth/2)*2 toward the facing side, and y drops by (height/5)*2, each halved or fifthed
    // before multiplying.
    if (inFrameCounter != 0 && inFrameCounter != 4) {
      int rotation = 360 - inFrameCounter * 36;
      sprite.rotation = rotation;
      final Point pos = sprite.position;
      final int initialX = pos.x;
      pos.x = initialX 
        + (sprite.facingLeft ? sprite.unit.halfWidth : -sprite.unit.halfWidth) 
              / 2 * inFrameCounter;
      sprite.position.y += sprite.unit.height / 5 * inFrameCounter;
    }
    return sprite;
  }
}
