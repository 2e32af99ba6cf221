/*
 * An ImageView whose drawable pulses in size around the view centre. It redraws itself every 5 ms
 * for as long as it has a drawable. bindTask records a quest together with its position.
 */
package com.quaravio.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.quaravio.model.Quest;

public class TaskItemView extends ImageView {
	
	private int position = -1;
	private Quest task;
	private Context context;
	private boolean enabled = true;
	private boolean pulsing = false;
		
	public TaskItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}	
	
	public TaskItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	public TaskItemView(Context context) {
		super(context);
		this.context = context;
	}
	
	public void bindTask(int pos, Quest task) {
		this.task = task;
		this.position = pos;		
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if (getDrawable() != null) {
			// 缩放系数（相对于1200）在约945到1200之间往复变化
			long time = System.currentTimeMillis() & 1023;
			if (time < 256) {
				time = 1200 - time;
			} else if (time < 512) {
				time = 688 + time;
			} else if (time < 768) {
				time = 1712 - time;
			} else if (time < 1024) {
				time += 176;
			}
			int factor = (int) time;
			// The drawable is drawn directly with bounds set here, so ImageView's own drawing and
			// scale type are bypassed.
			Drawable image = getDrawable().mutate();
			// Example: a 120-pixel-wide view at factor 945 draws 94 pixels wide with left = (120 -
			// 94) / 2 = 13.
			int width = getWidth() * factor / 1200;
			int height = getHeight() * factor / 1200;
			int left = (getWidth() - width) / 2;
			int top = (getHeight() - height) / 2;						
			image.setBounds(left, top, width + left, height + top);
			image.draw(canvas);
			postInvalidateDelayed(5);
		}
	}

}
