/*
 * An ImageView that, after startShake, periodically wobbles its image about a point three quarters
 * of the way down. Each draw derives the phase from startTime and reschedules itself 20 ms later,
 * so once started the cycle repeats. Nothing in this class clears shaking.
 */
package com.quaravio.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RockView extends ImageView {

	private long startTime;
	private boolean shaking;

	public RockView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public RockView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RockView(Context context) {
		super(context);
	}

	public void startShake() {
		if (!shaking) {
			shaking = true;
			startTime = System.currentTimeMillis();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int stage = 4;
		if (shaking) {
			canvas.save();
			int width = getWidth();
			int height = getHeight();

			// 每个周期的前一段时间摆动，其余时间静止
			long time = (System.currentTimeMillis() - startTime) % (620 * stage);
			if (time > 120 * stage) {
				super.onDraw(canvas);
				postInvalidateDelayed(20);
			} else {
				// Long division by 4 raises degree by 1 every 4 ms, reaching 120 at the end of the
				// swing window.
				float degree = time / 4;

				if (degree > 30 * stage) {
					// 图片已经完成一圈；
				} else {
					// Folds progress into a triangle wave between -15 and 15. For example, 10
					// stays 10, 20 becomes 10 and 50 becomes -10. Each 60 units is one full swing,
					// giving two swings per cycle.
					degree %= 60;
					if (degree > 45) {
						degree = degree - 60;
					} else if (degree > 15) {
						degree = 30 - degree;
					}
					canvas.rotate(degree, width / 2, height * 3 / 4);
					super.onDraw(canvas);
					canvas.restore();
					postInvalidateDelayed(20);
				}
			}
		} else {
			super.onDraw(canvas);
		}
	}
}
