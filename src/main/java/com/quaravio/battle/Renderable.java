package com.quaravio.battle;

import android.graphics.Canvas;

import com.quaravio.util.BitmapCache;

/**
 * A part of the battle scene that is drawn for an actor sprite.
 */
public interface Renderable {
  /**
   * One full rotation in degrees, scaled by screen density.
   */
  final int fullTurn = (int) (360 * BitmapCache.density);
  int getHeight();
  int getWidth();

  void draw(Canvas canvas, ActorSprite sprite);
}
