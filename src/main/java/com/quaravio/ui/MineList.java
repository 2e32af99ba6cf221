/*
 * Grid view that logs each dispatchDraw and each drawChild call at debug level under the tag "list
 * view", then draws exactly as GridView does.
 */
package com.quaravio.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.GridView;

public class MineList extends GridView {

	public MineList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MineList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		Log.d("list view", "dispatchDraw");
		super.dispatchDraw(canvas);
	}
	
	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		// Runs once per drawn child in each pass, so it logs far more often than dispatchDraw.
		Log.d("list view", "drawChild");
		return super.drawChild(canvas, child, drawingTime);
	}
}
