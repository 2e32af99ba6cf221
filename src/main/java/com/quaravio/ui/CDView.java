/*
 * Overlays a filled pie wedge on an image to show how much of a cooldown remains. The wedge color,
 * default duration, start angle and repaint interval come from XML attributes; the remaining time
 * is read from a CooldownSource on every draw. While time remains and the view is shown, onDraw
 * reschedules itself after the interval, and the visibility callbacks keep the flag that stops
 * this chain once the view is hidden.
 */
package com.quaravio.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class CDView extends ImageView {

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int duration;
	private RectF arcBounds;
	private int startAngle;
	private int interval;
	/**
	 * Refreshed from isShown in both visibility callbacks; onDraw schedules the next frame only
	 * while it is true.
	 */
	private boolean visible;

	private CooldownSource source;

	public CDView(Context aContext, AttributeSet aAttrs) {
		super(aContext, aAttrs);
		readAttributes(aAttrs);
	}

	public CDView(Context aContext, AttributeSet aAttrs, int aDefStyle) {
		super(aContext, aAttrs, aDefStyle);
		readAttributes(aAttrs);
	}

	private void readAttributes(AttributeSet aAttrs) {

		// Without a "color" attribute the paint gets Integer.MIN_VALUE as its ARGB value.
		int color = aAttrs.getAttributeIntValue(null, "color", Integer.MIN_VALUE);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(color);

		// A duration of -1 (no attribute) makes onDraw skip the wedge until setDuration supplies a
		// positive value.
		duration = aAttrs.getAttributeIntValue(null, "duration", -1);
		startAngle = aAttrs.getAttributeIntValue(null, "startAngle", -90);
		// The repaint delay is read from the attribute spelled "intval"; a value of zero or less
		// disables self-repainting.
		interval = aAttrs.getAttributeIntValue(null, "intval", -1);
	}

	public final void setDuration(int aValue) {

		duration = aValue;
	}

	public final void setSource(CooldownSource aValue) {

		source = aValue;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas aCanvas) {

		super.onDraw(aCanvas);

		// A missing source counts as no remaining time, so only the base image is drawn.
		long remaining = source == null ? 0 : source.getRemaining();

		if ( remaining > 0 && duration > 0 ) {
			if ( arcBounds == null ) {

				// The oval is a square twice the larger side, centered on the view, so the wedge
				// reaches past every corner and covers the whole image; it is computed on the
				// first draw and kept afterwards.
				int size = Math.max(getWidth(), getHeight()) * 2;
				arcBounds = new RectF(
						(getWidth() - size) / 2,
						(getHeight() - size) / 2,
						(getWidth() + size) / 2,
						(getHeight() + size) / 2);
			}
			// Maps remaining time to degrees: 3000 ms left of 12000 ms gives 90 degrees.
			float angle = (remaining / (float)duration) * 360;
			// When remaining equals duration, 360 % 360 leaves 0, so no wedge is drawn at that
			// instant.
			angle %= 360;

			// The sweep starts at startAngle + 360 - angle and ends exactly at startAngle, so the
			// wedge shrinks back toward the start angle as time runs down.
			aCanvas.drawArc(arcBounds, startAngle + 360 - angle, angle, true, paint);

			// Repaints stop once time runs out or the view is hidden; a later setSource call
			// starts them again through invalidate.
			if ( interval > 0 && visible ) {
				postInvalidateDelayed(interval);
			}
		}
	}

	@Override
	protected void onVisibilityChanged(View aChangedView, int aVisibility) {
		
		super.onVisibilityChanged(aChangedView, aVisibility);
		// isShown also checks every ancestor, so hiding a parent clears the flag as well.
		visible = isShown();
	}

	@Override
	protected void onWindowVisibilityChanged(int aVisibility) {
		
		super.onWindowVisibilityChanged(aVisibility);
		visible = isShown();
	}
}
