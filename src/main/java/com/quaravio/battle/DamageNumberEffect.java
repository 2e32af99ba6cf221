/*
 * Floating damage number shown above an actor over 6 frames, drawn as a red stroke under a white
 * fill. It holds still for two frames, then rises and fades. The constructor negates the loss, so
 * offsetX holds the value that is displayed.
 */
package com.quaravio.battle;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.quaravio.util.BitmapCache;

final class DamageNumberEffect extends Effect
{
	private int textOffset;
	private Paint paint;
	/**
	 * The -1000 sentinel means "not yet set"; the first draw locks the x so the number does not
	 * follow the actor sideways.
	 */
	private int textX=-1000;

	/**
	 * 伤害数字的效果
	 * 
	 * @param loss
	 *            损失值,显示为其相反数
	 */
	public DamageNumberEffect(int loss,int order,int startedBy)
	{
		super(-loss,6,order,startedBy-1,startedBy-1,0);
	}

	public final void draw(Canvas canvas,ActorSprite e)
	{
		if(paint==null)
		{
			paint=new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setTextSize(26f*BitmapCache.density);
			paint.setFakeBoldText(true);
			paint.setTextAlign(Paint.Align.CENTER);
			// Lift is unit height plus 10dp, capped at 130dp; at density 2 with height 50 this
			// gives 100+20=120, under the cap of 260.
			textOffset=(int)(e.unit.height*BitmapCache.density
					+10f*BitmapCache.density);
			textOffset=(int)Math.min(textOffset,130f*BitmapCache.density);
			paint.setStrokeWidth(6f*BitmapCache.density);
		}
		if(textX<=-1000)
			textX=e.unit.position.x;
		// Frames 0 and 1 are opaque; from frame 2 alpha is 255-18*frame, so frame 5 gives 165
		// while the text rises 8px per frame.
		int alpha=frame>1?255-frame*18:255;
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setColor(Color.RED);
		paint.setAlpha(alpha);
		// The stroke pass comes first so the white fill drawn after it leaves a red outline.
		canvas.drawText(""+offsetX,textX,e.unit.position.y-textOffset-(frame<2
				?0:frame*8),paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.WHITE);
		paint.setAlpha(alpha);
		canvas.drawText(""+offsetX,textX,e.unit.position.y-textOffset
				-(frame<2?0:frame*8),paint);
	}

	/**
	 * 重写isPersistent方法,始终返回true
	 */
	@Override
	public final boolean isPersistent()
	{
		return true;
	}
}
