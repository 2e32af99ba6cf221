/*
 * Nine-frame text banner near the screen centre, drawn as a red stroke under a white fill. From
 * frame 5 it rises 8px per frame and fades.
 */
package com.quaravio.battle;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.quaravio.arena.FightingActivity;
import com.quaravio.util.BitmapCache;

final class TextPopEffect extends Effect
{
	private Paint paint;
	private String text;

	public TextPopEffect(int zord,String text)
	{
		super(0,9,zord,-1000,-1000,0);
		this.text=text;
	}

	public final void draw(Canvas canvas,ActorSprite e)
	{
		if(paint==null)
		{
			paint=new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setTextSize(26f*BitmapCache.density);
			paint.setFakeBoldText(true);
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setStrokeWidth(6f*BitmapCache.density);
		}
		// The alpha set here stays on the Paint; frame 8 gives 255-144=111. Frames 0..4 keep the
		// Paint's initial alpha.
		if(frame>4)
			paint.setAlpha(255-frame*18);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		// setColor also replaces alpha, so the current alpha is folded into the argb value to keep
		// the fade.
		paint.setColor(Color.argb(paint.getAlpha(),255,0,0));
		// The horizontal centre is shifted left of the screen midpoint by titleOffset.
		canvas.drawText(text,FightingActivity.halfWidth-FightingActivity.titleOffset,FightingActivity.halfHeight+40
				*BitmapCache.density-(frame<5?0:frame*8),paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.argb(paint.getAlpha(),255,255,255));
		canvas.drawText(text,FightingActivity.halfWidth-FightingActivity.titleOffset,FightingActivity.halfHeight+40
				*BitmapCache.density-(frame<5?0:frame*8),paint);
	}
}
