/*
 * Row pairing a stat icon with a text value. setProperty picks the icon by index from iconRes,
 * clear blanks both, and setTextColorValue recolours only the text.
 */
package com.quaravio.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaravio.arena.R;

public class PropertyView extends LinearLayout
{
	/**
	 * Index 0 is hp, 1 strength, 2 agility and 3 speed.
	 */
	private static final int[] iconRes = 
	{
	  R.drawable.hp, R.drawable.strength
	, R.drawable.agility, R.drawable.speed
	};

	private ImageView iconView;
	private TextView textView;

	public PropertyView(final Context context, final AttributeSet attrSet)
	{
		super(context, attrSet);
		inflate(context, R.layout.property_item, this);
		iconView = (ImageView)findViewById(R.id.icon);
		textView = (TextView)findViewById(R.id.txt);
	}	

	public final void clear()
	{
		// A null bitmap removes the icon, but the row stays visible.
		iconView.setImageBitmap(null);
		textView.setText("");
	}

	public final void setTextColorValue(int color)
	{
		textView.setTextColor(color);
	}

	public final void setProperty(int index, String value)
	{
		// An index outside 0 to 3 throws ArrayIndexOutOfBoundsException before the text changes.
		iconView.setImageResource(iconRes[index]);
		textView.setText(value);
	}
}
