/*
 * Draws a row of page-indicator dots and highlights the dot at index current. setCount recomputes
 * the total width from the dot size and spacing, then requests layout; onMeasure reports that
 * fixed size. setCurrunt only triggers a redraw.
 */
package com.quaravio.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.quaravio.arena.R;

/** 画viewpager下方的小圆点。
 */
public class PagerBottomView extends View {
	/**
	 * Width reported by onMeasure. It stays 0 until setCount receives a value different from the
	 * current count.
	 */
	public int totalWidth;
	public int viewHeight;
	public int dotSpacing;
	public int dotRadius;
	public int selectedColor = 0xffffffff;
	public int normalColor = 0x80000000;
	public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG); 
	public int current; 
	public int count;

	public PagerBottomView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setup(context); 
	}

	public PagerBottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup(context); 
	}

	public PagerBottomView(Context context) {
		super(context);
		setup(context); 
	}
	
	private void setup(Context context) {
		dotRadius = context.getResources().getDimensionPixelSize(R.dimen.size_pgaer_bottom_point);
		dotSpacing = context.getResources().getDimensionPixelSize(R.dimen.game_margin_small);
		// The view is exactly one dot diameter tall.
		viewHeight = dotRadius + dotRadius;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int x = dotRadius;
		for (int i = 0; i < count; i++) {
			if (i == current) {
				paint.setColor(selectedColor); 
			} else {
				paint.setColor(normalColor); 
			}
			canvas.drawCircle(x, dotRadius, dotRadius, paint);
			// Steps one diameter plus the spacing, so the circle centres fall at radius, radius +
			// diameter + spacing, and so on, filling exactly totalWidth.
			x += (dotRadius + dotRadius) + dotSpacing;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the parent's measure specs and always reports the size derived from the dots.
		setMeasuredDimension(totalWidth, viewHeight);
	}
	
	public void setCount(int cnt) {
		if (cnt != count) {
			count = cnt;
			// Example: 3 dots of radius 5 with spacing 4 give 3 * 10 + 2 * 4 = 38 pixels.
			totalWidth = count * dotRadius * 2 + (count - 1) * dotSpacing; 
			requestLayout();
		}	
	}
	
	public void setCurrunt(int i) {
		current = i;
		postInvalidate();
	}
}
