/*
 * Draws a hero's projectile moving in a straight line from the shooting sprite to an end point.
 * The image is rotated to the slope of that line, with the hero's attack-frame images drawn at the
 * same spot. Start and end points are worked out on the first draw when not supplied, so they stay
 * fixed for the rest of the effect.
 */
package com.quaravio.battle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;

import com.quaravio.model.Hero;
import com.quaravio.util.BitmapCache;

final class ProjectileEffect extends Effect {
  private static final int offsetY = (int)(256 * BitmapCache.density);
  private static final int offsetX2 = (int)(15 * BitmapCache.density);  
  private Point startPoint;
  private Point endPoint;
  private Hero payload;

  public ProjectileEffect(int actorIndex, Hero payload) {
    // Constructor without an end point: the end is later set from the sprite's facing in draw.
    super(0, Math.max(payload.getAttackFrames().size(), 5),
          actorIndex, -1000, -1000,
          payload.getAttackSound());
    this.payload = payload;
  }

  public ProjectileEffect(int actorIndex, Hero payload,
                          int actorX, int targetX, Point position) {
    super(0, Math.max(payload.getAttackFrames().size(), 5),
        actorIndex, actorX - 1, targetX, payload.getAttackSound());
    this.endPoint = position;
    this.payload = payload;
  }
  private static Bitmap rotateBitmap(final Bitmap mImg, final int ratote) {
    // A zero angle or a null bitmap is returned as is, and an OutOfMemoryError also falls back to
    // the unrotated image.
    if (ratote == 0 || mImg == null) {
      return mImg;
    }  
    
    Bitmap mResultImg;  
    Matrix mtx = new Matrix();  
    mtx.setRotate(ratote, mImg.getWidth()/2.0f, mImg.getHeight()/2.0f);
 
    try {
      mResultImg = Bitmap.createBitmap(mImg, 0, 0, mImg.getWidth(),
          mImg.getHeight(), mtx, true);  
    } catch (OutOfMemoryError Ex) {   
      mResultImg = mImg;
    }
    return mResultImg;  
  }  

  @Override
  public final void draw(Canvas canvas, ActorSprite actor) {
    // The start is taken once from the sprite: raised by unit height plus 8 density units and
    // pushed out by the hero's range. The push is toward negative x when facing left.
    if (startPoint == null) {
      startPoint = new Point(actor.position);
      startPoint.y = (int) (startPoint.y - (actor.unit.height + 8 * BitmapCache.density));
      startPoint.x += actor.facingLeft 
          ? -payload.getRange() : payload.getRange();
    }
    if (endPoint == null) {
      // The default end lies offsetY down, offsetX2 from the left edge, or offsetX2 from BASE_X
      // when the sprite faces right.
      endPoint = new Point(offsetX2, offsetY);
      if (!actor.facingLeft) endPoint.x = BattleScheduler.BASE_X - offsetX2;
    }
    Bitmap payLoadImg = BitmapCache.loadImage(payload.getBodyImage());
    Point currentPoint = new Point();
    // The point moves linearly with frame / frameCount. From (100, 50) to (300, 250) over 5
    // frames, frame 2 is at (180, 130).
    currentPoint.x = startPoint.x 
        + frame * (endPoint.x - startPoint.x) / frameCount;
    currentPoint.y = startPoint.y 
        + frame * (endPoint.y - startPoint.y) / frameCount;
    int height = endPoint.y - startPoint.y;
    // The angle is the absolute arctangent of dy/dx in degrees, made negative when the end is not
    // below the start. The example above gives 45.
    int ang = (int)(Math.abs(Math.atan(height * 1.0 
        / (double) (endPoint.x - startPoint.x)) * 180 / Math.PI));
    if (height <= 0) ang = -ang;
    payLoadImg = rotateBitmap(payLoadImg, ang);
    float offsetPy = 0;
    if (actor.unit.getSkill().isMultiple()) {
      offsetPy = -9 * BitmapCache.density;
    }
    float offsetPx = 0;
    // Beyond ±5 degrees, the image is shifted by half its height and by width*(1−cos)/2 to offset
    // the growth from rotation. Multiple skills are raised a further 9 density units.
    if (ang > 5) {
      offsetPy += (float)(payLoadImg.getHeight() / 2);
      offsetPx = (float)(0 - payLoadImg.getWidth() 
          * (1 - Math.cos(ang * Math.PI / 180)) / 2);
    } else if(ang < -5) {
      offsetPy -= (float)(payLoadImg.getHeight() / 2);
      offsetPx = (float)(0 + payLoadImg.getWidth() 
          * (1 - Math.cos(ang * Math.PI / 180)) / 2);
    }
    drawAnchored(canvas, payLoadImg, currentPoint, 
        0, 0.5f, offsetPx, offsetPy, actor.facingLeft);
    // Attack frames cycle with modulo and are anchored at their right edge, the value 1, at the
    // projectile's point.
    if (!payload.getAttackFrames().isEmpty()) {
      drawAnchored(canvas,
          BitmapCache.loadImage((String) payload.getAttackFrames().get(
                  frame % payload.getAttackFrames().size())),
                  currentPoint, 1, 0.5f, 
                  0,
                  actor.unit.getSkill().isMultiple() ? -9 * BitmapCache.density : 0,
                  actor.facingLeft);
    }
  }
}
