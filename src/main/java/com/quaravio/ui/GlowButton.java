/*
 * Makes an image button that shows a yellow halo, derived from the image's own shape, as its
 * pressed-state background. Setting a new image through either setter removes the current
 * background and installs a GlowButtonTouchListener for this button. createGlowBackground builds
 * the halo only while the background is empty, by blurring the image's alpha channel into a larger
 * bitmap and wrapping it in a pressed-only state list.
 */
package com.quaravio.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

public class GlowButton extends ImageButton {
	
	public GlowButton(Context aContext, AttributeSet aAttrs) {
		super(aContext, aAttrs);
		// The 4 px side and top padding matches the 4 px halo border, which is cropped at the
		// bottom, hence 0 there.
		setPadding(4, 4, 4, 0);
	}

	public GlowButton(Context aContext, AttributeSet aAttrs, int aDefStyle) {
		super(aContext, aAttrs, aDefStyle);
		setPadding(4, 4, 4, 0);
	}
	
	/**
	 * Clearing the background is what lets createGlowBackground rebuild the halo for the new
	 * image.
	 */
	void applyGlowBackground() {
		
		setBackgroundDrawable(null);
		setOnTouchListener(new GlowButtonTouchListener(this));
	}

	// Builds a yellow halo from the image's alpha channel and uses it as the pressed background
	static void createGlowBackground(GlowButton aButton) {

		// An existing background means a halo was already built, so the work is skipped; a null
		// image drawable also skips it.
		if ( aButton.getBackground() == null ) {
			BitmapDrawable drawable = (BitmapDrawable)aButton.getDrawable();
			if ( drawable != null ) {
				Bitmap image = drawable.getBitmap();
				int width = image.getWidth();
				int height = image.getHeight();
				int glowWidth = width + 8;
				int glowHeight = height + 8;
				// The halo grid is 4 px larger on every side so the spread around edge pixels
				// still fits.
				int[][] glow = new int[glowWidth][glowHeight];

				for ( int x = 0; x < width; x++ ) {
					for ( int y = 0; y < height; y++ ) {
						// Shifting by 24 keeps only the alpha byte; fully transparent pixels add
						// nothing to the halo.
						int alpha = image.getPixel(x, y) >>> 24;
						if ( alpha > 0 ) {
							for ( int gx = x; gx < x + 9; gx++ ) {
								for ( int gy = y; gy < y + 9; gy++ ) {
									// Spreads alpha over a 9x9 block centered at (x + 4, y + 4),
									// weighted by one over Manhattan distance plus one: alpha 255
									// adds 255 at the center, 127 at distance 1 and 28 at the
									// corners.
									glow[gx][gy] += alpha / (Math.abs(x + 4 - gx) + Math.abs(y + 4 - gy) + 1);
								}
							}
						}
					}
				}

				Bitmap glowBitmap = Bitmap.createBitmap(glowWidth, glowHeight, Bitmap.Config.ARGB_4444);
				for ( int x = 0; x < glowWidth; x++ ) {
					for ( int y = 0; y < glowHeight; y++ ) {
						// Halving softens the summed values, and cells still at 0 stay
						// transparent.
						glow[x][y] /= 2;
						if ( glow[x][y] > 0 ) {
							// Clamps to 255, moves the value into the alpha byte and sets the
							// color to pure yellow.
							glow[x][y] = glow[x][y] > 255 ? 255 : glow[x][y];
							glow[x][y] <<= 24;
							glow[x][y] |= 0xffff00;
							glowBitmap.setPixel(x, y, glow[x][y]);
						}
					}
				}

				// Keeps the full width but only the top height + 4 rows, dropping the lower border
				// of the halo.
				Bitmap cropped = Bitmap.createBitmap(glowBitmap, 0, 0, glowWidth, height + 4);
				BitmapDrawable glowDrawable = new BitmapDrawable(cropped);
				StateListDrawable states = new StateListDrawable();
				// Only the pressed-and-enabled state gets the halo; every other state has no
				// background drawable.
				states.addState(View.PRESSED_ENABLED_STATE_SET, glowDrawable);
				aButton.setBackgroundDrawable(states);
			}
		}
	}
	
	@Override
	public void setImageDrawable(Drawable aDrawable) {
		
		super.setImageDrawable(aDrawable);
		applyGlowBackground();
	}
	
	@Override
	public void setImageResource(int aResId) {
	
		super.setImageResource(aResId);
		applyGlowBackground();
	}
}
