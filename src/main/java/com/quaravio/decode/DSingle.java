/*
 * Makes a defend effect from the DefendEffect table entry for a given type. It sits 20 below the
 * given z order. Centred effects are drawn at the attacked point, raised by half the actor's
 * height; others are drawn at the actor's position, with facing reversed.
 */
package com.quaravio.decode;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.quaravio.tools.BmFactory;

class DSingle extends PlayerEffect {

	public DSingle(int index, int type, int z, int sound){
		
		// The frame count comes from the effect's _len.
		super(0, DefendEffect.getEffect(type)._len, index, z - 20, z - 20, sound);
		_effect = DefendEffect.getEffect(type);
	}
	
	private DefendEffect _effect;
	
	@Override
	public void draw(Canvas canvas, PlayerActor actor){
		// draw image
		Bitmap bm = BmFactory.getBitmapResource(_effect.getPic(current));
		// Draw effect above attacked
		if (_effect._center)
			drawPic(canvas, bm, actor.actor.getAttackedPosition(), _effect._desX,
					_effect._desY, 0.0f, -actor.actor.getOffsetY(), !actor.opposite);
		else drawPic(canvas, bm, actor.actor._position, _effect._desX,
				_effect._desY, !actor.opposite);
	}
	
}
