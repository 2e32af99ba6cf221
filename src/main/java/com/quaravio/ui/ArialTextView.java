package com.quaravio.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.quaravio.model.DialogLayouts;

/**
 * Custom TextView class that replaces the default font with the application's
 * dialog typeface
 */
public class ArialTextView extends TextView {

	/**
	 * The font comes from DialogLayouts, so it must be ready before these views inflate.
	 */
	public ArialTextView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		// obtain custom font
		super.setTypeface(DialogLayouts.getDialogFont());
	}

	public ArialTextView(final Context context, final AttributeSet attrs,
			final int defStyle) {
		super(context, attrs, defStyle);
		// obtain custom font
		super.setTypeface(DialogLayouts.getDialogFont());
	}
}
