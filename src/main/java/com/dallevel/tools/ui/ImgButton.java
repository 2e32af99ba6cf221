/*
 * Image button without background or padding that tints itself by state and can draw a number over
 * its image. drawableStateChanged picks a color filter from the current drawable states: darkened
 * when pressed, grayscale when disabled, none otherwise. onDraw paints badgeCount centered in a
 * translucent bold paint created lazily on first use.
 */
package com.dallevel.tools.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.dallevel.R;

public class ImgButton extends ImageButton {

	private Paint paint;
	private int badgeCount = 0;
	private int watchColor;
	
	public ImgButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public ImgButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}
	
	private void initPaint() {
		if (paint == null) {
			paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
			paint.setColor(watchColor);
			paint.setTextAlign(Paint.Align.CENTER);
			// Sized from the view when first created, so later size changes keep this size; a
			// 50x40 view gives 40 * 0.8 = 32px text.
			paint.setTextSize(Math.min(getWidth(), getHeight()) * 0.8f);
			// Applied after setColor, so 120 of 255 overrides whatever alpha watchColor carried.
			paint.setAlpha(120);
		}
	}
	
	private void init(Context context, AttributeSet attrs) {
		this.setBackgroundResource(0);
		this.setScaleType(ScaleType.FIT_XY);
		this.setPadding(0, 0, 0, 0);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImgButton);
		setEnabled(typedArray.getBoolean(R.styleable.ImgButton_enabled, true));
		// Defaults to opaque yellow when the XML gives no watchColor.
		watchColor = typedArray.getColor(R.styleable.ImgButton_watchColor, 0xFFFFFF00);
		typedArray.recycle();
	}
	
	@Override
	protected void drawableStateChanged() {
		final int[] states = getDrawableState();
		boolean enabled = false, pressed = false;
		for (int i = 0, length = states.length; i < length; i++) {
			if (states[i] == android.R.attr.state_enabled) {
				enabled = true;
			} else if (states[i] == android.R.attr.state_pressed) {
				pressed = true;
				// Pressed wins over everything, so the loop stops there; enabled may stay unset,
				// which does not matter because the pressed branch is taken first.
				break;
			}
		}
		ColorMatrix cm = new ColorMatrix();
		if (pressed) {
			// Scales red, green and blue to 70% and keeps alpha, so a channel of 200 becomes 140.
			cm.setScale(0.7f, 0.7f, 0.7f, 1f);
			ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
			setColorFilter(filter);
		} else if (!enabled) {
			cm.setSaturation(0f);
			ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
			setColorFilter(filter);
		} else {
			this.clearColorFilter();
		}
		super.drawableStateChanged();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (badgeCount > 0) {
			initPaint();
			String s = "" + badgeCount;
			Paint.FontMetrics fm = paint.getFontMetrics();
			// Integer division before widening: a width of 51 gives x = 25.
			float x = getWidth() / 2;
			// Centers the text vertically around the baseline: ascent is negative, so height 40,
			// ascent -24 and descent 6 give (40 - (-18)) / 2 = 29.
			float y = (getHeight() - (fm.ascent + fm.descent)) / 2f;
			canvas.drawText(s, x, y, paint);
		}
	}

}
