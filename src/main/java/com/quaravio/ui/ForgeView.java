/*
 * Spins a whole layout around its center once startSpin is called, by rotating the canvas a little
 * more on each draw and rescheduling the next draw after 20 ms.
 */
package com.quaravio.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ForgeView extends RelativeLayout {

	private int rotation;
	private boolean spinning;

	public ForgeView(Context aContext, AttributeSet aAttrs) {
		super(aContext, aAttrs);
	}

	public final void startSpin() {
		
		rotation = 0;
		spinning = true;
		// A layout skips its own onDraw unless told to draw.
		setWillNotDraw(false);
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas aCanvas) {

		if ( spinning ) {
			
			// Each frame adds 5 degrees; at one frame per 20 ms that is about 250 degrees per
			// second.
			aCanvas.rotate(rotation * 5, getWidth() * 1.0f / 2, getHeight() * 1.0f / 2);
			rotation++;
			postInvalidateDelayed(20);
		}
		super.onDraw(aCanvas);
	}
}
