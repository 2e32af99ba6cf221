/*
 * Shows a Deathable source's images one per frame at a fixed point: x at half of BASE_X, y at 315
 * density-scaled.
 */
package com.quaravio.battle;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.quaravio.model.Deathable;
import com.quaravio.util.BitmapCache;

final class TextEffect extends Effect {
	private static final int textY = (int) (315.0F * BitmapCache.density);

	private Deathable textSource;

	public TextEffect(int layers, Deathable source) {
		super(0, source.getDeathPaths().size(), layers, -1000, -1000, source
				.getDeathSoundId());
		textSource = source;
	}

	/**
	 * Same as above, but passes 0 to the base instead of the source's death sound id.
	 */
	public TextEffect(int unused, Deathable source, byte variant) {
		super(0, source.getDeathPaths().size(), unused, -1000, -1000, 0);
		textSource = source;
	}

	@Override
	public final void draw(Canvas canvas, ActorSprite sprite) {
		Bitmap bitmap = BitmapCache.loadImage((String) textSource
				.getDeathPaths().get(frame));
		// At density 2, x is 720 / 2 = 360.
		drawScaled(canvas, bitmap, BattleScheduler.BASE_X / 2, textY, 0.5F, 1.0F,
				(int) (155.0F * BitmapCache.density), 0, sprite.facingLeft);
	}
}
