/*
 * Draws a six-frame damage number above an actor, red outlined text under a white fill, which
 * rises and fades as frames advance.
 */
package com.quaravio.decode;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

class LoseBloodEffect extends PlayerEffect {
	private Paint _paint;
	private int _height, _x = -1000;

	public LoseBloodEffect(int value, int index, int z) {
		// The value is negated, so a loss of 30 is stored and shown as -30, and the z order stays
		// fixed one below the actor's.
		super(-value, 6, index, z - 1, z - 1, Sound.NO_SOUND);
	}

	@Override
	public void draw(Canvas canvas, PlayerActor actor) {
		if (_paint == null) {
			_paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			_paint.setTextSize(26);
			_paint.setFakeBoldText(true);
			_paint.setTextAlign(Paint.Align.CENTER);
			_height = actor.actor._height + 10;
			_height = Math.min(_height, 130);
			_paint.setStrokeWidth(6);
		}
		// -1000 marks x as unset, so x is taken from the actor on the first draw and the text does
		// not follow later moves.
		if (_x <= -1000)
			_x = actor.actor._position.x;
		// Frame 2 gives alpha 219 and lifts the text 16 pixels, and frame 5 gives alpha 165 and 40
		// pixels; frames 0 and 1 stay opaque and in place.
		if (current > 1)
			_paint.setAlpha(255 - current * 18);
		_paint.setStyle(Paint.Style.FILL_AND_STROKE);
		_paint.setColor(Color.RED);
		canvas.drawText(value + "", _x, actor.actor._position.y - _height
				- (current < 2 ? 0 : current * 8), _paint);

		// The white fill is drawn over the stroked red pass, which leaves a red border around
		// white digits.
		_paint.setStyle(Paint.Style.FILL);
		_paint.setColor(Color.WHITE);
		canvas.drawText(value + "", _x, actor.actor._position.y - _height
				- (current < 2 ? 0 : current * 8), _paint);
	}

	@Override
	public boolean isHpAction() {
		return true;
	}
}
