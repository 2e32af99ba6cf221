/*
 * Five-frame fire effect drawn at the actor's unit position. It is raised by 54% of the unit
 * height and uses the drawable picked by the current frame.
 */
package com.quaravio.battle;

import android.graphics.Canvas;

import com.quaravio.arena.R;
import com.quaravio.util.BitmapCache;

final class FireEffect extends Effect {
  
  public FireEffect(int actorIndex, int actionFrame, int maxY) {
    super(0, 5, actorIndex, actionFrame - 1, actionFrame - 1, maxY);
  }

  @Override
  public final void draw(Canvas canvas, ActorSprite actor) {
    drawOffset(canvas, BitmapCache.loadResource(fireFrames[frame]),
        actor.unit.position,
        actor.unit.halfWidth,
        (int) (-actor.unit.height * 0.54f),
        actor.facingLeft);
  }
  
  /**
   * Indexed by frame, so the frame count of 5 passed to the parent must match these five entries.
   */
  private static final int[] fireFrames = {
    R.drawable.fire_1,R.drawable.fire_2,R.drawable.fire_3,R.drawable.fire_4,R.drawable.fire_5
  };
}
