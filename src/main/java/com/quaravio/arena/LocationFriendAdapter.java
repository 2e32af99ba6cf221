package com.quaravio.arena;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quaravio.model.PlayerCard;

import java.util.ArrayList;

/**
 * Players of the chosen location on the friends screen: one row per rank list entry, without
 * actions.
 */
final class LocationFriendAdapter extends BaseAdapter {

	final FriendsActivity activity;

	private ArrayList players = new ArrayList();

	LocationFriendAdapter(FriendsActivity activity) {
		this.activity = activity;
	}

	/**
	 * The list is copied, so later pages appended to the rank list show after the next call.
	 */
	public final void setFriends(ArrayList entries) {
		players = new ArrayList(entries);
		notifyDataSetChanged();
	}

	/**
	 * Clears only this adapter's copy; the list passed to setFriends is left as it was.
	 */
	public final void clear() {
		players.clear();
		notifyDataSetChanged();
	}

	public final int getCount() {
		return players.size();
	}

	public final Object getItem(int position) {
		return players.get(position);
	}

	/**
	 * The position is the id, so ids change whenever setFriends replaces the list.
	 */
	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View view, ViewGroup parent) {
		// Recycled rows keep the two action buttons hidden, so hiding them once at inflation is
		// enough.
		if (view == null) {
			view = View.inflate(activity, R.layout.friend_item, null);
			view.findViewById(R.id.action1).setVisibility(View.GONE);
			view.findViewById(R.id.action2).setVisibility(View.GONE);
		}
		// Every entry must be a PlayerCard; an entry of any other type fails this cast.
		PlayerCard player = (PlayerCard) players.get(position);
		((TextView) view.findViewById(R.id.name)).setText(player.getName());
		((TextView) view.findViewById(R.id.lv)).setText(String.valueOf(player.getLevel()));
		return view;
	}
}
