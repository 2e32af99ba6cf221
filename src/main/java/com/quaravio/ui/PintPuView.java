/*
 * Fills the whole view with a bitmap repeated in both directions. setImg puts a repeating
 * BitmapShader on the shared paint, and onDraw paints a view-sized rectangle with it. Before
 * setImg is called, the rectangle is painted with the paint's default colour and no shader.
 */
package com.quaravio.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * 一个使用平铺形式进行背景绘制的View
 */
public class PintPuView extends View {

	private Paint paint;
	
	public PintPuView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint = new Paint(  Paint.FILTER_BITMAP_FLAG);
	}

	public PintPuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint(  Paint.FILTER_BITMAP_FLAG);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		// Tiles start at the canvas origin, so the pattern is anchored to the view's top-left
		// corner.
		Rect r = new Rect(0,0,width,height);
		canvas.drawRect(r, paint);
	}


	public void setImg(Bitmap img){
		BitmapShader shader = new BitmapShader(img,
		        Shader.TileMode.REPEAT,
		        Shader.TileMode.REPEAT);
		paint.setShader(shader);
		postInvalidate();
	}
}
