/*
 * TextView whose text is recomputed on every draw: when a TextRefreshListener is set, onDraw
 * replaces the text with the listener's result before drawing.
 */
package com.dallevel.tools.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class DynamicTextView extends TextView {

	private TextRefreshListener refreshListener;

	public DynamicTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DynamicTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if (refreshListener != null) {
			setText(refreshListener.onRefresh());
		}
		super.onDraw(canvas);
	}

	/**
	 * Passing null stops the refresh and leaves the last computed text in place.
	 */
	public void setOnRefreshListener(TextRefreshListener listener) {
		this.refreshListener = listener;
	}

}
