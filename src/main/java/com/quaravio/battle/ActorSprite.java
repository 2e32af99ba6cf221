/*
 * Holds what to paint for one actor in one frame: an image key, an optional attachment label, a
 * position, a rotation and a facing. The first constructor takes these values directly. The second
 * derives them from an animation name through loadImage, which picks a source by the kind of
 * actor. draw reads the actor's flags: flag 4 hides the sprite, flag 2 swaps in a sheep bitmap,
 * and flag 1 repaints in grayscale with a resting image. The body and the attachment are then
 * painted in an order set by behindUnit.
 */
package com.quaravio.battle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;

import com.quaravio.arena.R;
import com.quaravio.model.ScaledLabel;
import com.quaravio.util.BitmapCache;

import java.lang.ref.SoftReference;

public final class ActorSprite implements Renderable
{
	/**
	 * Shared grayscale Paint, held through a soft reference so it can be reclaimed and then
	 * rebuilt on a later draw.
	 */
	private static SoftReference grayPaintRef;

	public Actor unit;
	public String imageKey;
	public ScaledLabel attachment;
	public Point position;
	public int rotation;
	public boolean facingLeft;
	public boolean usesFixedHeight;
	public boolean behindUnit;
	private boolean attacked;

	public ActorSprite(Actor actor,String imageKey,ScaledLabel attachment,Point point,boolean facingLeft,boolean behindUnit)
	{
		unit=actor;
		this.imageKey=imageKey;
		this.attachment=attachment;
		position=point;
		// Sprites built from explicit values start with a rotation of 90, which drawAttachment
		// applies to the attachment.
		rotation=90;
		this.facingLeft=facingLeft;
		usesFixedHeight=false;
		this.behindUnit=behindUnit;
		attacked=false;
	}

	public ActorSprite(Actor actor,String animation,boolean facingLeft,boolean behindUnit)
	{
		unit=actor;
		this.facingLeft=facingLeft;
		// When true, drawAttachment lifts the attachment by the bitmap's own scaled height instead
		// of unit.height.
		usesFixedHeight=true;
		this.behindUnit=behindUnit;
		// Selects sheep_2 over sheep_1 when draw shows the flag-2 image.
		attacked=animation.equals("attacked")||animation.equals("attacked.png");
		loadImage(animation);
	}

	private void drawAt(Canvas canvas,Bitmap b,Paint paint)
	{
		// The body is placed from unit.position, not from this sprite's position field, with its
		// bottom edge at the unit's y and its centre at the unit's x.
		Matrix matrix=new Matrix();
		if(facingLeft)
			matrix.postScale(-1,1);
		// A mirrored bitmap spans [-w,0] after postScale(-1,1), so it is shifted by +w/2; an
		// unmirrored one is shifted by -w/2. For example, w=100 and x=300 give 250..350 either
		// way.
		matrix.postTranslate((facingLeft?b.getScaledWidth(BitmapCache.targetDensity)
				:-b.getScaledWidth(BitmapCache.targetDensity))/2+unit.position.x,unit.position.y
				-b.getScaledHeight(BitmapCache.targetDensity));
		canvas.drawBitmap(b,matrix,paint);
	}

	/**
	 * Fills imageKey, position and rotation from the animation name. Only the melee branch can
	 * also set the attachment.
	 */
	private void loadImage(String sa)
	{
		// Melee units must be MonsterActors. Units that are neither melee nor HeroActor must be
		// UnitActors, and they take their label from the frame entry.
		if(unit.isMelee())
		{
			MonsterActor monster=(MonsterActor)unit;
			ScaledLabel scaledlabel=monster.getAnimation(sa);
			imageKey=scaledlabel.label;
			position=new Point(unit.position);
			// Label offsets are mirrored for left-facing sprites; a scaledX of 12 moves x by -12
			// instead of +12.
			position.x+=facingLeft?-scaledlabel.scaledX:scaledlabel.scaledX;
			position.y+=scaledlabel.scaledY;
			// The label's size field becomes the attachment rotation.
			rotation=scaledlabel.size;
			if(monster.skill!=null)
			{
				attachment=monster.skill.getSprite();
				// For skill ids 14 and 15, the "fail-2" animation shows the attachment unrotated.
				if(sa.equals("fail-2")
						&&(monster.skill.getId()==14||monster.skill.getId()==15))
					rotation=0;
			}
		}else if(unit instanceof HeroActor)
		{
			imageKey=((HeroActor)unit).getAnimationPath(sa);
		}else
		{
			UnitActor unitActor=(UnitActor)unit;
			imageKey=unitActor.unit.getFrame().label;
			ScaledLabel sl=unitActor.unit.getFrame();
			position=new Point(unit.position);
			position.x+=facingLeft?-sl.scaledX:sl.scaledX;
			position.y+=sl.scaledY;
			rotation=sl.size;
		}
	}

	/**
	 * Rotates and, if facing left, mirrors the attachment about its pivot (scaledX, scaledY). It
	 * then moves that pivot to position, shifted by half the body width and lifted by either the
	 * bitmap height or unit.height.
	 */
	private void drawAttachment(Canvas canvas,Bitmap b,Paint paint)
	{
		if(attachment!=null)
		{
			Bitmap bA=BitmapCache.loadImage(attachment.label);
			Matrix ma=new Matrix();
			ma.postRotate(rotation,attachment.scaledX,attachment.scaledY);
			if(facingLeft)
				ma.postScale(-1f,1f,attachment.scaledX,attachment.scaledY);
			ma.postTranslate((facingLeft
					?b.getScaledWidth(BitmapCache.targetDensity):-b
					.getScaledWidth(BitmapCache.targetDensity))/2+position.x-attachment.scaledX,position.y
					-attachment.scaledY-(usesFixedHeight?b.getScaledHeight(BitmapCache.targetDensity):unit.height));
			canvas.drawBitmap(bA,ma,paint);
		}
	}

	/**
	 * @return 所属演员的delay
	 */
	public final int getWidth()
	{
		// The Renderable width slot carries the actor's delay rather than a pixel size.
		return unit.delay;
	}

	/**
	 * @return 所属演员的index
	 */
	public final int getHeight()
	{
		// The Renderable height slot carries the actor's index.
		return unit.index;
	}

	/**
	 * Renderable接口的渲染方法
	 */
	public final void draw(Canvas canvas,ActorSprite e)
	{
		Bitmap bitmap=null;
		// Flag 4 suppresses all drawing for this actor.
		if(unit.hasFlag(4))
			return;
		Paint paint=null;
		if(unit.hasFlag(2))
		{
			// Flag 2 replaces the body with a sheep bitmap and clears the attachment on this
			// sprite object, so it stays gone on later draws.
			bitmap=BitmapCache.loadResource(attacked?R.drawable.sheep_2:R.drawable.sheep_1);
			attachment=null;
		}else
		{
			if(unit.hasFlag(1))
			{
				// 灰度画笔,用软引用缓存
				if(grayPaintRef==null||grayPaintRef.get()==null)
				{
					paint=new Paint();
					ColorMatrix cm=new ColorMatrix();
					cm.setSaturation(0);
					paint.setColorFilter(new ColorMatrixColorFilter(cm));
					grayPaintRef=new SoftReference(paint);
				}
				// The reference is read again after creation; the local paint still holds the new
				// Paint strongly, so get() returns it.
				paint=(Paint)grayPaintRef.get();
				// The grayscale state discards the requested animation and reloads a resting pose,
				// overwriting imageKey, position and rotation.
				loadImage(unit.isMelee()?"preAttack":"stand.png");
			}
			bitmap=BitmapCache.loadImage(imageKey);
		}
		// A behindUnit sprite paints the body first so the attachment lands on top; otherwise the
		// attachment lies beneath the body.
		if(behindUnit)
		{
			drawAt(canvas,bitmap,paint);
			drawAttachment(canvas,bitmap,paint);
		}else
		{
			drawAttachment(canvas,bitmap,paint);
			drawAt(canvas,bitmap,paint);
		}
	}

	/**
	 * Only behindUnit sprites change. preAttack is loaded first to set position, rotation and
	 * attachment, then the image is swapped to the monster's victory label. The unit must be a
	 * MonsterActor.
	 */
	public final void playVictory()
	{
		if(behindUnit)
		{
			loadImage("preAttack");
			imageKey=((MonsterActor)unit).getAnimation("victory").label;
			position.y+=10;
			// Shifts 10 down and 6 toward the facing side: +6 when facing left, -6 otherwise.
			position.x+=facingLeft?6:-6;
		}
	}
}
