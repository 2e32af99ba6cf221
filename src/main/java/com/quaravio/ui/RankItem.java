/*
 * Ranking row with id, name, level and value text views, filled by one of three bind methods that
 * differ in what they show. bindFull prefixes the name with a platform icon and picks black or the
 * title colour, and bindSimple always uses the title colour. bindWithTag hides the level and
 * resizes the value view from a width stored in its tag. Each bind makes the row visible.
 */
package com.quaravio.ui;

import android.view.View;
import android.content.Context;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaravio.arena.R;
import com.quaravio.util.BitmapCache;

public class RankItem extends RelativeLayout
{
	private Context context;
	/**
	 * Static, so every new row overwrites it with the string from its own context, and all rows
	 * share the last value.
	 */
	private static String levelLabel;
	private TextView idView; 
	private TextView nameView; 
	private TextView levelView; 
	private TextView valueView;	

	public RankItem(final Context context)
	{
		super(context);
		initViews(context);
		// Set after initViews, which uses the parameter instead of this field.
		this.context = context;
	}
	
	public RankItem(final Context context, final AttributeSet attrSet)
	{
		super(context, attrSet);
		initViews(context);
		this.context = context;
	}
	
	public RankItem(final Context context, final AttributeSet attrSet, final int defStyle)
	{
		super(context, attrSet, defStyle);
		initViews(context);
		this.context = context;
	}
	
	private void initViews(final Context context)
	{
		levelLabel = context.getString(R.string.txt_msg_level);		
		inflate(context, R.layout.rank_item, this);

		idView = (TextView)findViewById(R.id.id);
		nameView = (TextView)findViewById(R.id.name);
		levelView = (TextView)findViewById(R.id.lv);
		valueView = (TextView)findViewById(R.id.value);
	}

	public final void bindFull(String id, String name, int type, int level, String sra, int srv, boolean rch)
	{
		setVisibility(View.VISIBLE);
		idView.setText(id);
		// The leading "1" is a placeholder character that the ImageSpan below draws over.
		SpannableString spannablestring = new SpannableString((new StringBuilder("1")).append(name).toString());
		int i;
		if(type == 2)
			i = R.drawable.android;
		else
			i = R.drawable.apple;
		// Type 2 gets the android drawable and any other type the apple one. The span covers index
		// 0 only, and flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
		spannablestring.setSpan(new ImageSpan(context, i), 0, 1, 33);
		nameView.setText(spannablestring);
		levelView.setText((new StringBuilder(String.valueOf(levelLabel))).append(level).toString());
		// The value reads as sra, a space, then srv, e.g. "Score 120".
		valueView.setText((new StringBuilder(String.valueOf(sra))).append(" ").append(srv).toString());
		// Opaque black by default; rch switches all four views to text_title.
		i = -16777216;
		if(rch)
			i = context.getResources().getColor(R.color.text_title);
		idView.setTextColor(i);
		nameView.setTextColor(i);
		levelView.setTextColor(i);
		valueView.setTextColor(i);
	}

	public final void bindSimple(String id, String name, int level, String sra, int srv)
	{
		setVisibility(View.VISIBLE);
		idView.setText(id);
		nameView.setText(name);
		levelView.setText((new StringBuilder(String.valueOf(levelLabel))).append(level).toString());
		valueView.setText((new StringBuilder(String.valueOf(sra))).append(" ").append(srv).toString());
		int i = context.getResources().getColor(R.color.text_title);
		idView.setTextColor(i);
		nameView.setTextColor(i);
		levelView.setTextColor(i);
		valueView.setTextColor(i);
	}

	public final void bindWithTag(String id, String name, String sra, int srv)
	{
		setVisibility(View.VISIBLE);
		idView.setText(id);
		nameView.setText(name);
		// Only this method changes levelView's visibility; the other binds leave it as they find
		// it.
		levelView.setVisibility(View.GONE);
		valueView.setText((new StringBuilder(String.valueOf(sra))).append(" ").append(srv).toString());
		// The value view's tag must hold an integer string, or parsing throws; that number is the
		// width before scaling.
		srv = Integer.parseInt(valueView.getTag().toString());
		// The width is tag times 1.2 times density, e.g. a tag of 60 at density 2 gives 144 px. -2
		// is WRAP_CONTENT for the height.
		RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams((int)((float)srv * 1.2F * BitmapCache.density), -2);
		layoutparams.addRule(11, 12);
		layoutparams.addRule(7, (int)(5.0F * BitmapCache.density));
		valueView.setLayoutParams(layoutparams);
		idView.setTextColor(-16777216);
		nameView.setTextColor(-16777216);
		levelView.setTextColor(-16777216);
		valueView.setTextColor(-16777216);
	}
}
