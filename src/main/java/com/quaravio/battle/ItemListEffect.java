package com.quaravio.battle;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.quaravio.model.Hero;
import com.quaravio.util.BitmapCache;

import java.util.ArrayList;

/**
 * Draws a hero's attack-frame images as a looping sequence placed ahead of the actor by the hero's
 * range.
 */
final class ItemListEffect extends Effect {
  private Hero source;

  public ItemListEffect(int actorIndex, Hero source) {
    // The frame count is 0 when the hero has no attack frames, otherwise at least 5. Three frames
    // give a count of 5.
    super(0, source.getAttackFrames().isEmpty() ? 0
        : Math.max(source.getAttackFrames().size(), 5),
        actorIndex, -1000, -1000,
        source.getAttackSound());
    this.source = source;
  }
  
  @Override
  public final void draw(final Canvas canvas,final ActorSprite actor) {
    final ArrayList frames = source.getAttackFrames();
    // The frame wraps with modulo, so three images over five frames show images 0, 1, 2, 0, 1.
    final Bitmap bullet = BitmapCache.loadImage((String)frames.get(
        frame % frames.size()));
    // Starts half a unit width back from the anchor, then reaches forward by the hero's range.
    int future = -actor.unit.halfWidth + source.getRange();
    // Ranged multiple skills anchor at the top edge; others sit at 72% height and multiple ones rise
    // a further 9 density units.
    if (!actor.unit.isMelee() && actor.unit.getSkill().isMultiple()) {
      drawAnchored(canvas, bullet, actor.position,
          0, 0, future, 0 - (actor.unit.height), actor.facingLeft);
    } else {
      drawAnchored(canvas, bullet, actor.position,
          0, 0.72f, future, 
          0 - (actor.unit.height) - (actor.unit.getSkill().isMultiple()
              ? (9 * BitmapCache.density) : 0), 
          actor.facingLeft);
    }      
  }
}
