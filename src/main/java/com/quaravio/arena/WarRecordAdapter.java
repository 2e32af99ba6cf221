/*
 * Feeds battle records to a list view, one row per battle, showing the date, both groups' names,
 * hero names and skin images. The layout of the stats block depends on the record status. Status 2
 * shows only point fields set to 0, with a yellow-tinted, disabled battle flag. Status 4 shows
 * full counts, with honor and bonus split by which side won, and an enabled flag. Each bind
 * attaches fresh listeners: the group images open the other group, and the battle flag shows the
 * record.
 */
package com.quaravio.arena;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaravio.model.BattleRecord;
import com.quaravio.request.GameDataManager;
import com.quaravio.util.BitmapCache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

final class WarRecordAdapter extends BaseAdapter
{
	public WarRecordAdapter(ViewGroupActivity activity)
	{
		this.activity = activity;
	}
	final ViewGroupActivity activity;
	/**
	 * Raw list of BattleRecord objects, cast on each read. setRecords replaces it by reference.
	 */
	private ArrayList records = new ArrayList();
	
	
	private BattleRecord getRecord(int index)
	{
		return (BattleRecord) records.get(index);
	}
	
	
	public final void setRecords(ArrayList alt)
	{
		records = alt;
		notifyDataSetChanged();
	}
	public final int getCount()
	{
		return records.size();
	}

	public final Object getItem(int position)
	{
		return getRecord(position);
	}

	public final long getItemId(int position)
	{
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent)
	{

		int count = getCount();
		// With no records nothing is bound, and the recycled view is returned unchanged.
		if (count == 0)
			return convertView;
		// Rows are recycled but no holder is kept, so every bind repeats all the view lookups
		// below.
		if (convertView == null)
		{
			Context context = this.activity.getApplicationContext();
			convertView = View.inflate(context, R.layout.war_item, null);
		}
		
		TextView time = (TextView) convertView.findViewById(R.id.tv_time);
		ImageView flagWin = (ImageView) convertView.findViewById(R.id.flag_win);
		ImageView flagSurrender = (ImageView) convertView.findViewById(R.id.flag_surrender);
		ImageView picGroup = (ImageView) convertView.findViewById(R.id.pic_group1);
		ImageView picGroup2 = (ImageView) convertView.findViewById(R.id.pic_group2);
		TextView nameGroup = (TextView) convertView.findViewById(R.id.name_group);
		TextView nameGroup2 = (TextView) convertView.findViewById(R.id.name_group2);
		TextView nameChm = (TextView) convertView.findViewById(R.id.name_chm);
		TextView nameChm2 = (TextView) convertView.findViewById(R.id.name_chm2);
		TextView numAll = (TextView) convertView.findViewById(R.id.num_all);
		TextView numAll2 = (TextView) convertView.findViewById(R.id.num_all2);
		TextView numKilled = (TextView) convertView.findViewById(R.id.num_killed);
		TextView numKilled2 = (TextView) convertView.findViewById(R.id.num_killed2);
		TextView numPoint = (TextView) convertView.findViewById(R.id.num_point);
		TextView numPoint2 = (TextView) convertView.findViewById(R.id.num_point2);
		TextView numBonus = (TextView) convertView.findViewById(R.id.num_bonus);
		TextView numBonus2 = (TextView) convertView.findViewById(R.id.num_bonus2);
		ImageView flagBattle = (ImageView) convertView.findViewById(R.id.flag_battle);
		
		BattleRecord record = getRecord(position);
		// Status 2: both sides show only the point fields, each set to 0. The surrender and win
		// markers are both visible, and the battle flag is tinted yellow.
		if (record.getStatus() == 2) 
		{
			flagSurrender.setImageResource(R.drawable.surrender);
			flagSurrender.setVisibility(View.VISIBLE);
			flagWin.setImageResource(R.drawable.win_tag);
			flagWin.setVisibility(View.VISIBLE);
			
			convertView.findViewById(R.id.tv_all).setVisibility(View.INVISIBLE);
			convertView.findViewById(R.id.tv_killed).setVisibility(View.INVISIBLE);
			convertView.findViewById(R.id.tv_point).setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.tv_bonus).setVisibility(View.INVISIBLE);
			
			convertView.findViewById(R.id.tv_all2).setVisibility(View.INVISIBLE);
			convertView.findViewById(R.id.tv_killed2).setVisibility(View.INVISIBLE);
			convertView.findViewById(R.id.tv_point2).setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.tv_bonus2).setVisibility(View.INVISIBLE);
			
			
			numAll.setVisibility(View.INVISIBLE);
			numAll2.setVisibility(View.INVISIBLE);
			numKilled.setVisibility(View.INVISIBLE);
			numKilled2.setVisibility(View.INVISIBLE);
			numPoint.setVisibility(View.VISIBLE);
			numPoint2.setVisibility(View.VISIBLE);
			numBonus.setVisibility(View.INVISIBLE);
			numBonus2.setVisibility(View.INVISIBLE);
			
			flagBattle.setColorFilter(activity.getResources().getColor(R.color.yellow));
			
			numPoint.setText("0");
			numPoint2.setText("0");
		}
		else if(record.getStatus() == 4)
		{
			convertView.findViewById(R.id.tv_all).setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.tv_killed).setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.tv_point).setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.tv_bonus).setVisibility(View.VISIBLE);
			
			convertView.findViewById(R.id.tv_all2).setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.tv_killed2).setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.tv_point2).setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.tv_bonus2).setVisibility(View.VISIBLE);
			
			numAll.setVisibility(View.VISIBLE);
			numAll2.setVisibility(View.VISIBLE);
			numKilled.setVisibility(View.VISIBLE);
			numKilled2.setVisibility(View.VISIBLE);
			numPoint.setVisibility(View.VISIBLE);
			numPoint2.setVisibility(View.VISIBLE);
			numBonus.setVisibility(View.VISIBLE);
			numBonus2.setVisibility(View.VISIBLE);
		
			flagBattle.setImageResource(R.drawable.pk_ic);
			flagBattle.setColorFilter(null);
			
			// Attacker won: the attacker shows the honor, and the defender shows it with a minus
			// sign unless it is 0. So honor 15 reads 15 and -15, while honor 0 reads 0 on both.
			// The bonus goes to the attacker, and the defender shows 0.
			if(record.isWon() == true)
			{
				flagWin.setImageResource(R.drawable.win_tag);
				flagWin.setVisibility(View.VISIBLE);
				flagSurrender.setVisibility(View.INVISIBLE);
				numPoint.setText("" + record.getHonor());
				if(record.getHonor() == 0)
				{
					numPoint2.setText("" + record.getHonor());
				}
				else
				{
					numPoint2.setText("-" + record.getHonor());
				}

				numBonus.setText("" + record.getBonus());
				numBonus2.setText("0");
				
			}
			else
			{

				// Defender won: the flag_surrender view, not flagWin, carries the win_tag image.
				// Honor and bonus are mirrored, so the attacker side gets the minus sign and a
				// bonus of 0.
				flagSurrender.setImageResource(R.drawable.win_tag);
				flagSurrender.setVisibility(View.VISIBLE);
				flagWin.setVisibility(View.INVISIBLE);
				numPoint2.setText("" + record.getHonor());
				if(record.getHonor() == 0)
				{
					numPoint.setText("" + record.getHonor());
				}
				else
				{
					numPoint.setText("-" + record.getHonor());
				}
				numBonus2.setText("" + record.getBonus());
				numBonus.setText("0");
			}
			numAll.setText("" + record.getAttacker().getCount());
	    	numAll2.setText("" + record.getDefender().getCount());
	    	numKilled.setText("" + record.getAttacker().getDefenseCount());
	    	numKilled2.setText("" + record.getDefender().getDefenseCount());
		}
		
		// The timestamp is read as milliseconds since the epoch and shown as a date only, in the
		// device's default time zone.
		time.setText((new SimpleDateFormat("yyyy-MM-dd")).format(Long.valueOf(record.getTimestamp()))); 	
    	nameGroup.setText(record.getAttacker().getName());
    	nameGroup2.setText(record.getDefender().getName());
    	nameChm.setText(record.getAttacker().getHeroName());
    	nameChm2.setText(record.getDefender().getHeroName());
    	
    	

		Bitmap bt = BitmapCache.loadImage(GameDataManager.getInstance().getSkin(record.getAttacker().getSkin(), true).getImagePath());
		picGroup.setImageBitmap(bt);
		// Listeners are rebuilt on every bind, so a recycled row always acts on the record it now
		// shows.
		picGroup.setOnClickListener(new GroupOneClickListener(this, record));
	    	
		Bitmap bd = BitmapCache.loadImage(GameDataManager.getInstance().getSkin(record.getDefender().getSkin(), true).getImagePath());
    	picGroup2.setImageBitmap(bd);
    	picGroup2.setOnClickListener(new GroupTwoClickListener(this, record));
    	// Only statuses 2 and 4 set the flag's enabled state. The click listener below is attached
    	// either way, but a disabled flag does not react to taps.
    	if (record.getStatus() == 2) 
		{
			flagBattle.setEnabled(false);
		} 
        else if (record.getStatus() == 4) 
        { 
        	flagBattle.setEnabled(true);
		}
	        
	    flagBattle.setOnClickListener(new BattleClickListener(this, record));
	    		
		
		return convertView;
	}
}
