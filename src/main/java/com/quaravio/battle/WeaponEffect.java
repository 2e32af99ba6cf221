/*
 * Two-frame weapon flash drawn like the stab flash, but a further 15 density units forward and up.
 */
package com.quaravio.battle;

import android.graphics.Canvas;

import com.quaravio.arena.R;
import com.quaravio.util.BitmapCache;

final class WeaponEffect extends Effect {
  
  public WeaponEffect(int actorIndex, int actionFrame, int maxY) {
    super(0, 2, actorIndex, actionFrame - 1, actionFrame - 1, maxY);
  }

  @Override
  public final void draw(Canvas canvas, ActorSprite actor) {
    drawScaled(canvas, BitmapCache.loadResource(R.drawable.weapon),
        actor.unit.position.x, actor.position.y, 
        1.0f, 0.5f, 
        actor.unit.halfWidth + actor.unit.getRange() 
          + (int)(15 * BitmapCache.density), 
        -actor.unit.height - (int)(15 * BitmapCache.density),
        actor.facingLeft);
  }
}
