/*
 * Row showing a player's name and level. setPlayer fills both and makes the row visible; clear
 * empties both and hides it.
 */
package com.quaravio.ui;

import android.view.View;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaravio.arena.R;

public class Player extends LinearLayout
{
	private TextView nameView;
	private TextView levelView;

	public Player(final Context context, final AttributeSet attrSet)
	{
		super(context, attrSet);
		// The two text views are looked up once here and reused by every later call.
		LinearLayout.inflate(context, R.layout.player, this);
		nameView = (TextView)findViewById(R.id.name);
		levelView  = (TextView)findViewById(R.id.lv);
	}

	public final void clear()
	{
		nameView.setText("");
		levelView.setText("");
		// Invisible, so the row keeps its space while empty.
		setVisibility(View.INVISIBLE);
	}

	public final void setPlayer(String name, int level)
	{
		nameView.setText(name);
		// The level is shown as a plain decimal, e.g. 12 as "12".
		levelView.setText((new StringBuilder()).append(level).toString());
		setVisibility(View.VISIBLE);
	}
}
