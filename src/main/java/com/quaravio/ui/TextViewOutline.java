/*
 * A TextView that draws its text twice to get an outline: first as a stroke in strokeColor, then
 * filled in fillColor on top. Before each pass it writes TextView's private current-colour field
 * by reflection. It also widens the left and right padding so the stroke is not clipped at the
 * edges.
 */
package com.quaravio.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import java.lang.reflect.Field;

public class TextViewOutline extends TextView {
	protected int fillColor = 0xffffffff;
	protected int strokeWidth = 3;
	protected int strokeColor = 0xff000000;
	
	public TextViewOutline(Context context, AttributeSet attrs) {
		super(context, attrs);
		setShadowLayer(3, 0, 0, 0);
		setPadding(0,0,0,0);
	}
	
	public TextViewOutline(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setShadowLayer(3, 0, 0, 0);
		setPadding(0,0,0,0);
	}

	@Override
	protected void onDraw(Canvas canvas) {	
		if (strokeWidth > 0) {			
			try {
				// If the field is not found, the exception is printed and only the plain draw
				// below runs, in the view's existing colour.
				Field textColorField = TextView.class.getDeclaredField("mCurTextColor");
				textColorField.setAccessible(true);
				textColorField.set(this, strokeColor);
				TextPaint paint = getPaint();
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(strokeWidth);
				super.onDraw(canvas);
				// Restores the fill colour, FILL style and stroke width 1, so the final
				// super.onDraw draws solid text over the outline.
				textColorField.set(this, fillColor);
				paint.setStyle(Paint.Style.FILL);
				paint.setStrokeWidth(1);
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}

		}
		super.onDraw(canvas);
	}

	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		if (strokeWidth > 0) {
			// With the default strokeWidth of 3, each side gets at least 3 / 2 + 1 = 2 pixels. The
			// constructors' setPadding(0, 0, 0, 0) therefore still leaves 2 pixels on the left and
			// right.
			super.setPadding(Math.max(left, strokeWidth / 2 + 1), top, Math.max(right, strokeWidth / 2 + 1), bottom);
		} else {
			super.setPadding(left, top, right, bottom);
		}
	}
}
