/*
 * Single-line TextView that scrolls its text endlessly with faded horizontal edges and ignores
 * touch input.
 */
package com.dallevel.tools.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class MarqueeTextView extends TextView {

	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupMarquee();
	}

	public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupMarquee();
	}
	
	private void setupMarquee() {
		setFadingEdgeLength(8);
		// -1 repeats the marquee without limit.
		setMarqueeRepeatLimit(-1);
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		setHorizontalFadingEdgeEnabled(true);
		setSingleLine(true);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false passes touches on to the parent instead of handling them here.
		return false;
	}
	
	// always report focus so the marquee keeps scrolling
	@Override
	public boolean isFocused() {
		return true;
	}	
}
