/*
 * Pairs a TextView with a long time value fixed at construction. Callers read the time back and
 * write text into the label.
 */
package com.quaravio.arena;

import android.widget.TextView;

final class TimeLabel
{
	public TimeLabel(ViewGroupActivity activity, TextView tv, long update)
	{
		this.activity = activity;
		label = tv;
		time = update;
	}
	final ViewGroupActivity activity;
	private TextView label;
	private long time;
	
	
	public final long getTime()
	{
		return time;
	}
	public final void setLabel(String string){
		label.setText(string);
	}
	
}
