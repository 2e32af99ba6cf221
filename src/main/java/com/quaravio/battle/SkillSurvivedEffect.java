package com.quaravio.battle;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.quaravio.arena.R;
import com.quaravio.util.BitmapCache;

/**
 * Five-frame badge drawn bottom-center on the unit, at the value startedBy-1.
 */
final class SkillSurvivedEffect extends Effect
{

	/**
	 * “技能残存”的效果
	 * 
	 * @param order
	 *            所属演员的index
	 */
	public SkillSurvivedEffect(int order,int startedBy,int layer)
	{
		super(0,5,order,startedBy-1,startedBy-1,layer);
	}

	public final void draw(Canvas canvas,ActorSprite e)
	{
		Bitmap bx=BitmapCache.loadResource(R.drawable.skill_survived);
		drawCentered(canvas,bx,e.unit.position,0.5f,1.0f,e.facingLeft);
	}
}
