/*
 * Two-frame stab flash drawn at the unit's x and the sprite's y. It is anchored on its right
 * middle, pushed forward by range plus half width and raised by the unit height.
 */
package com.quaravio.battle;

import android.graphics.Canvas;

import com.quaravio.arena.R;
import com.quaravio.util.BitmapCache;

final class StabEffect extends Effect {
  
  public StabEffect(final int actorIndex, final int actionFrame, final int maxY) {
    super(0, 2, actorIndex, actionFrame - 1, actionFrame - 1, maxY);
  }

  @Override
  public final void draw(Canvas canvas, ActorSprite actor) {
    drawScaled(canvas, BitmapCache.loadResource(R.drawable.stab_effect),
        actor.unit.position.x, actor.position.y, 
        1.0f, 0.5f, 
        actor.unit.getRange() + actor.unit.halfWidth, -actor.unit.height,
        actor.facingLeft);
  }
}
