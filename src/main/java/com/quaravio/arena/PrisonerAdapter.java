/*
 * Lists prisoner profiles and keeps the activity's countdownViews array in step with the list, one
 * slot per position. Each bind stores its time view in that array, so the activity can update the
 * countdowns in place. Remaining time is computed against the game manager's elapsed time when a
 * row is bound.
 */
package com.quaravio.arena;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaravio.model.PlayerProfile;
import com.quaravio.util.BitmapCache;
import com.quaravio.util.TimeFormat;

import java.util.ArrayList;

final class PrisonerAdapter extends BaseAdapter {
	private ArrayList items = new ArrayList();
	final ViewGroupActivity activity;
	
	public PrisonerAdapter(ViewGroupActivity ac) {
		activity  = ac;
	}
	
	public void removeItem(int index) {
		items.remove(index);
		
		// The array is reallocated at the new size on every removal, so slots from the old bind
		// are dropped and refilled as getView runs.
		activity.countdownViews = new TextView[items.size()];
		notifyDataSetChanged();
	}
	
	public void setItems(ArrayList as) {
		items = as;
		
		// Replacing the list resizes the countdown array the same way, before the redraw binds the
		// rows again.
		activity.countdownViews = new TextView[items.size()];
		notifyDataSetChanged();
	}
	
	public PlayerProfile getEntry(int position) {
		return (PlayerProfile) items.get(position);
	}
	
	@Override
	public int getCount() {
		
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		
		return getEntry(position);
	}

	@Override
	public long getItemId(int position) {
	
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PrisonerViewHolder holder;
		View view;
		if (convertView == null) {
			view = View.inflate(activity.getApplicationContext(), R.layout.prison_item, null);
			holder = new PrisonerViewHolder(this);
			holder.osIcon = (ImageView) view.findViewById(R.id.os);
			holder.nameView = (TextView) view.findViewById(R.id.name);
			holder.levelView = (TextView) view.findViewById(R.id.lv);
			holder.onlineIcon = (ImageView) view.findViewById(R.id.online_stat);
			holder.timeView = (TextView) view.findViewById(R.id.time);
			holder.goldView = (TextView) view.findViewById(R.id.gold);
			
			view.setTag(holder);
		}
		else {
			holder = (PrisonerViewHolder) convertView.getTag();
			view = convertView;
			
		}
		
		PlayerProfile pp = getEntry(position);
		long lastSeen = pp.getLastSeenTime();
		// A last-seen value of zero or less leaves the online icon as it was.
		if (lastSeen > 0) {
			Bitmap  bitmap = BitmapCache.loadTinted( TimeFormat.getAgeBucket(lastSeen));
			
			holder.onlineIcon.setImageBitmap(bitmap);
		}
		
		holder.nameView.setText(pp.getName());
		holder.levelView.setText("[" + activity.getString(R.string.txt_msg_level) 
				+ pp.getAttack() + "]");
		holder.goldView.setText(pp.getGuildTax() + "");
		// A getCost of 2 shows the Android icon, and every other value shows the Apple icon.
		switch (pp.getCost() )
		{
		case 2:
			holder.osIcon.setImageResource(R.drawable.android);
			break;
		default:
			holder.osIcon.setImageResource(R.drawable.apple);
		}
		// Example: a value of 65,000 with an elapsed time of 5,000 leaves 60,000 for
		// formatRemaining.
		long remains = pp.getPrtsCount() - activity.gameManager.getElapsedTime();
		holder.timeView.setText(activity.formatRemaining( remains) );
		// Registers this row's time view at its list position, replacing whichever view was stored
		// there before.
		activity.countdownViews[position] = holder.timeView;
		
		return view;
	}

}
