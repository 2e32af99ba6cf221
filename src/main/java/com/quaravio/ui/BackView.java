/*
 * Fills the screen with a grid of 40-pixel cells by drawing one background bitmap repeatedly. The
 * bitmap is decoded once in the constructor and reused by every draw. The grid size comes from the
 * display metrics, not from the view's own bounds, and a partial row or column is added whenever a
 * dimension is not a multiple of 40.
 */
package com.quaravio.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.quaravio.arena.R;

public class BackView extends View {

	/**
	 * Decoded once at construction, so onDraw only blits and never reloads the resource.
	 */
	private Bitmap background;
	private Context context;

	public BackView(Context aContext, AttributeSet aAttrs) {
		super(aContext, aAttrs);
		context = aContext;
		background = BitmapFactory.decodeResource(aContext.getResources(),
				R.drawable.background_cell);
	}

	@Override
	protected void onDraw(Canvas aCanvas) {
		
		int padLeft;
		int padRight;

		// A remainder means the last column would be cut off, so padLeft adds one more column to
		// cover it.
		int widthMod40 = context.getResources().getDisplayMetrics().widthPixels % 40;
		if ( widthMod40 > 0 ) {
			padLeft = 1;
		} else {
			padLeft =0;
		}

		// Despite its name, screenWidth holds the display height; its remainder decides whether
		// padRight adds a final partial row.
		int screenWidth = context.getResources().getDisplayMetrics().heightPixels;
		int heightMod40 = screenWidth % 40;

		if ( heightMod40 > 0 ) {
			padRight = 1;
		} else {
			padRight = 0;
		}

		// Column count, for example 1080 px gives 27 columns with no remainder, while 1100 px
		// gives 27 + 1 = 28.
		int count = context.getResources().getDisplayMetrics().widthPixels / 40 +
			padLeft;


		int bottomCount = context.getResources().getDisplayMetrics().heightPixels / 40 
			+ padRight;
		// Each tile is placed at (column * 40, row * 40), so tiles overflowing the right or bottom
		// edge are clipped by the canvas.
		for ( int tmp =0; tmp < count; tmp++ ) {
			for ( int tmp2 = 0; tmp2 < bottomCount; tmp2++ ) {
				aCanvas.drawBitmap(background, tmp * 40, tmp2 * 40, null);
			}
		}
	}
}
