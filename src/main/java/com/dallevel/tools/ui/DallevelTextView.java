/*
 * TextView that can load a font from assets and draw an outline around its text. Font path, stroke
 * width and stroke color come from XML attributes, and the stroke values can also be changed
 * through the setters, which invalidate so the next draw picks them up. When the width is
 * positive, onDraw draws the text twice: first as a stroked outline in the stroke color, then
 * filled in the original colors on top.
 */
package com.dallevel.tools.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dallevel.R;

public class DallevelTextView extends TextView {

	private String fontPath = null;

	private int strokeColor = Color.WHITE;
	private float strokeWidth = 0;

	public DallevelTextView(Context context) {
		super(context);
		init(context, null);
	}

	public DallevelTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public DallevelTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		if (attrs != null) {
			TypedArray typedArray = context.obtainStyledAttributes(attrs,
					R.styleable.DallevelTextView);
			fontPath = typedArray.getString(R.styleable.DallevelTextView_font);
			if (!TextUtils.isEmpty(fontPath)) {
				setTypeface(Typeface.createFromAsset(context.getAssets(), fontPath));
			}
			// A width of 0, the default, turns the outline pass off entirely.
			strokeWidth = typedArray.getDimension(R.styleable.DallevelTextView_strokeWidth, 0);
			strokeColor = typedArray.getColor(R.styleable.DallevelTextView_strokeColor, Color.WHITE);
			typedArray.recycle();
		}
	}

	public int get_strokeColor() {
		return strokeColor;
	}

	public float get_strokeWidth() {
		return strokeWidth;
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		if (strokeWidth > 0) {
			TextPaint paint = getPaint();
			// Saved before setTextColor replaces it, so the fill pass can restore every original
			// state color.
			ColorStateList curTextColor = getTextColors();

			// 边框
			setTextColor(strokeColor);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(strokeWidth);
			super.onDraw(canvas);

			// 中心
			paint.setStyle(Paint.Style.FILL);
			// The paint is switched back to FILL first so the final super.onDraw fills instead of
			// stroking; the saved ColorStateList restores the per-state colors.
			setTextColor(curTextColor);
		}
		super.onDraw(canvas);
	}

	public void set_strokeColor(int strokeColor) {
		this.strokeColor = strokeColor;
		invalidate();
	}

	public void set_strokeWidth(float strokeWidth) {
		this.strokeWidth = strokeWidth;
		invalidate();
	}

}
