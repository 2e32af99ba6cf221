/*
 * Single-line, centred text view that scrolls overflowing text as an endless marquee and ignores
 * touches.
 */
package com.quaravio.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

public class MarqueeTextView extends TextView
{
	public MarqueeTextView(final Context context, final AttributeSet attrSet)
	{
		super(context, attrSet);
		initMarquee();
	}

	public MarqueeTextView(final Context context, final AttributeSet attrSet, final int defStyle)
	{
		super(context, attrSet, defStyle);
		initMarquee();
	}

	private void initMarquee()
	{
		this.setFadingEdgeLength(8);
		// -1 repeats the marquee indefinitely; the edges fade over 8 px.
		this.setMarqueeRepeatLimit(-1);
		this.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        this.setHorizontalFadingEdgeEnabled(true);
        this.setGravity(Gravity.CENTER);
        this.setSingleLine(true);
	}
	
	/**
	 * TextView scrolls a marquee only while focused or selected, so always reporting focus keeps
	 * it moving.
	 */
	public boolean isFocused()
	{
		return true; 
	}

	/**
	 * Returning false leaves every touch to the parent.
	 */
	public boolean onTouchEvent(MotionEvent event)
	{
		return false;
	}
}
