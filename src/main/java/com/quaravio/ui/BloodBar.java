/*
 * Draws a horizontal bar whose fill width follows the ratio of current to maximum value, with a
 * centered "current/max" label on top. Callers push both numbers through setBloodValues, which
 * triggers a redraw. onDraw decodes the frame and fill bitmaps on every pass, then draws the
 * frame, the cropped fill and the text in that order, so the label stays above the fill.
 */
package com.quaravio.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.quaravio.arena.R;

public class BloodBar extends View {

	private int maxBlood = 0;
	private int currentBlood = 0;
	private Context context;
	private int textSize;


	public BloodBar(Context aContext, AttributeSet aAttrs) {
		super(aContext, aAttrs);
		context = aContext;
		// The XML attribute "size" must be present and numeric, since it is parsed straight into
		// the label's text size.
		textSize = Integer.parseInt(aAttrs.getAttributeValue(null, "size"));
	}

	/**
	 * This constructor does not read "size", so textSize stays 0 here.
	 */
	public BloodBar(Context aContext, AttributeSet aAttrs, int aDefStyle) {
		super(aContext, aAttrs, aDefStyle);
		context = aContext;
	}
	
	public final void setBloodValues(int aMax, int aCurrent) {
		
		maxBlood = aMax;
		currentBlood = aCurrent;
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas aCanvas) {

		// The frame bitmap is drawn at the view's origin and sets the reference for the fill's
		// position.
		Bitmap tmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.reject_2);
		aCanvas.drawBitmap(tmp, 0, 0, null);
		Bitmap bar = BitmapFactory.decodeResource(context.getResources(), R.drawable.reject_1);

		// Centers the fill horizontally inside the frame by splitting the width difference evenly.
		int bloodX = (tmp.getWidth() - bar.getWidth()) / 2;
		// The fill's top edge sits one pixel below half of the fill bitmap's height.
		int bloodY = bar.getHeight() / 2 + 1;

		// With zero or negative current value no fill is drawn, which also keeps createBitmap from
		// receiving a zero width.
		if ( currentBlood > 0 ) {
			// Crops the fill from its left edge: for example 30 of 120 on a 200 px bar gives 30 /
			// 120 * 200 = 50 px of fill.
			aCanvas.drawBitmap(Bitmap.createBitmap(bar, 0, 0, (int)((float)currentBlood /
				maxBlood * bar.getWidth()), bar.getHeight()), bloodX, bloodY, null);
		}

		Paint tmpPaint = new Paint();
		tmpPaint.setColor(Color.WHITE);
		tmpPaint.setAntiAlias(true);
		tmpPaint.setTextSize(textSize);
		tmpPaint.setTextAlign(Paint.Align.CENTER);
		tmpPaint.setFakeBoldText(true);
		String text = currentBlood + "/" + maxBlood;
		Rect rect = new Rect();
		tmpPaint.getTextBounds(text, 0, text.length(), rect);
		// getTextBounds measures from the baseline, so rect.bottom is the text's descent; adding
		// it plus 2 to the vertical center sets the baseline for the label.
		aCanvas.drawText(text, getWidth() / 2, getHeight() / 2 + rect.bottom + 2, tmpPaint);
	}
}
