/*
 * Draws a winner avatar's "victory" frame scaled to fit a set box, with a cup icon placed relative
 * to that frame. Layout attributes give the box size, the cup offset and an optional doubling
 * factor, all converted with the shared BitmapCache density. setWinner picks the frame and
 * redraws; clearWinner drops it so later draws paint nothing. onDraw loads the image, optionally
 * doubles it, shrinks the canvas when the image exceeds the box, then anchors the image to the
 * bottom center.
 */
package com.quaravio.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.quaravio.arena.R;
import com.quaravio.model.Avatar;
import com.quaravio.model.ScaledLabel;
import com.quaravio.util.BitmapCache;

public class ContestWinner extends View {

	private ScaledLabel cup;
	/**
	 * These density-scaled defaults stay in effect only for the three-argument constructor, which
	 * reads no attributes.
	 */
	private float height = 95 * BitmapCache.density;
	private float width = 125 * BitmapCache.density;
	private int cupX = (int)(26 * BitmapCache.density);
	private int cupY = (int)(32 * BitmapCache.density);
	private int size = 1;


	public ContestWinner(Context aContext, AttributeSet aAttrs) {
		super(aContext, aAttrs);
		// The attributes "x", "y", "xcup", "ycup" and "size" must all be present and numeric, or
		// parsing throws during inflation.
		float tmp = Float.parseFloat(aAttrs.getAttributeValue(null, "x"));
		width = tmp * BitmapCache.density;
		tmp = Float.parseFloat(aAttrs.getAttributeValue(null, "y"));
		height = tmp * BitmapCache.density;
		tmp = Float.parseFloat(aAttrs.getAttributeValue(null, "xcup"));
		cupX = (int)(tmp * BitmapCache.density);
		tmp = Float.parseFloat(aAttrs.getAttributeValue(null, "ycup"));
		cupY = (int)(tmp * BitmapCache.density);
		size = Integer.parseInt(aAttrs.getAttributeValue(null, "size"));
	}

	public ContestWinner(Context aContext, AttributeSet aAttrs, int aDefStyle) {
		super(aContext, aAttrs, aDefStyle);
	}
	
	/**
	 * No invalidate here, so the last winner stays on screen until something else redraws the
	 * view.
	 */
	public final void clearWinner() {
		
		cup = null;
	}
	
	public final void setWinner(Avatar aWinner) {
		
		cup = aWinner.getFrame("victory");
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas aCanvas) {
	
		if ( cup != null ) {
			
			// scaledX and scaledY give the frame's anchor point within the image, used below to
			// position the cup.
			Bitmap tmp = BitmapCache.loadImage(cup.label);
			int x = cup.scaledX;
			int y = cup.scaledY;

			// Size 2 doubles both the bitmap and the anchor offsets, so the cup stays on the same
			// spot of the larger image.
			if ( size == 2 ) {
				tmp = Bitmap.createScaledBitmap(tmp,
						tmp.getScaledWidth(BitmapCache.targetDensity) * 2,
						tmp.getScaledHeight(BitmapCache.targetDensity) * 2,
						false);
				x *= 2;
				y *= 2;
			}

			// Takes the tighter of the two ratios so the whole image fits: a 250 px wide image in
			// a 125 px box gives 0.5 if its height also fits.
			float factor = Math.min(width / tmp.getScaledWidth(BitmapCache.targetDensity),
				height / tmp.getScaledHeight(BitmapCache.targetDensity));

			// Only shrinks, never enlarges, and scales around the view center so the result stays
			// centered.
			if ( factor < 1 ) {
				aCanvas.scale(factor, factor, getWidth() / 2, getHeight() / 2);
			}
			// Horizontally centered and bottom-aligned within the view.
			int baseX = (getWidth() - tmp.getScaledWidth(BitmapCache.targetDensity)) / 2;
			int baseY = getHeight() - tmp.getScaledHeight(BitmapCache.targetDensity);
			aCanvas.drawBitmap(tmp, baseX, baseY, null);
			// The cup is drawn at the image's anchor point shifted back by the configured cup
			// offset.
			aCanvas.drawBitmap(BitmapCache.loadResource(R.drawable.btn_cup),
				baseX + x - cupX, baseY + y - cupY, null);
		}
	}
}
