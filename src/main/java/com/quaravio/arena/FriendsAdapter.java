package com.quaravio.arena;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quaravio.model.Unit;

import java.util.ArrayList;

/**
 * Friend rows of the friends screen. The grouped list puts a title row before each non-empty
 * group (friends, requests to me, my requests, blocked); the plain list holds search results. The
 * action buttons of a row pass their social type to FriendsActivity.confirmSocialAction.
 */
final class FriendsAdapter extends BaseAdapter {

	final FriendsActivity activity;

	/**
	 * Rows in display order: a String is a group title, a Unit is a player.
	 */
	private ArrayList rows = new ArrayList();

	/**
	 * Social types of the two action buttons for each row, 0 hides the button.
	 */
	private ArrayList actions = new ArrayList();

	FriendsAdapter(FriendsActivity activity) {
		this.activity = activity;
	}

	/**
	 * Empty groups add no title row; every row, title included, gets one actions entry so both
	 * lists stay index-aligned.
	 */
	private void addGroup(int titleId, ArrayList list, int action1, int action2) {
		if (list.isEmpty()) {
			return;
		}
		rows.add(activity.getString(titleId));
		// Title rows get a null actions entry; getView reads actions only for Unit rows.
		actions.add(null);
		for (Object friend : list) {
			rows.add(friend);
			actions.add(new int[] { action1, action2 });
		}
	}

	/**
	 * Friends can be deleted (2), requests to me accepted (1) or refused (6), my own requests
	 * cancelled (11); blocked players have no action.
	 */
	public final void setGroupedLists(ArrayList friends, ArrayList toMe, ArrayList stranger, ArrayList blocked) {
		rows.clear();
		actions.clear();
		// Groups are added in this fixed order, so titles always appear as friends, to me,
		// requests, blocked.
		addGroup(R.string.txt_friend_group_friends, friends, 2, 0);
		addGroup(R.string.txt_friend_group_to_me, toMe, 1, 6);
		addGroup(R.string.txt_friend_group_request, stranger, 11, 0);
		addGroup(R.string.txt_friend_group_blocked, blocked, 0, 0);
		notifyDataSetChanged();
	}

	/**
	 * Search results, each with a friend request button (5).
	 */
	public final void setPlainList(ArrayList list) {
		rows.clear();
		actions.clear();
		for (Object friend : list) {
			rows.add(friend);
			actions.add(new int[] { 5, 0 });
		}
		notifyDataSetChanged();
	}

	public final int getCount() {
		return rows.size();
	}

	/**
	 * Title rows give null.
	 */
	public final Object getItem(int position) {
		Object row = rows.get(position);
		return row instanceof Unit ? row : null;
	}

	public final long getItemId(int position) {
		return position;
	}

	public final int getViewTypeCount() {
		return 2;
	}

	public final int getItemViewType(int position) {
		// Type 0 is a player row and 1 a title; getViewTypeCount must stay 2 so recycled views
		// match their layout.
		return rows.get(position) instanceof Unit ? 0 : 1;
	}

	public final boolean isEnabled(int position) {
		// Title rows are disabled, so they cannot be clicked or selected.
		return rows.get(position) instanceof Unit;
	}

	private void bindAction(View button, final Unit friend, final int type) {
		if (type == 0) {
			button.setVisibility(View.GONE);
			return;
		}
		button.setVisibility(View.VISIBLE);
		int text;
		switch (type) {
		case 1:
			text = R.string.btn_items_accept;
			break;
		case 2:
			text = R.string.btn_delete_friend;
			break;
		case 5:
			text = R.string.btn_items_request;
			break;
		case 6:
			text = R.string.btn_items_refuse;
			break;
		// Any other type, such as 11, shows the cancel text.
		default:
			text = R.string.btn_items_cancel;
			break;
		}
		((TextView) button).setText(text);
		// A new listener is set on every bind, replacing the one a recycled view carried.
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				activity.confirmSocialAction(friend, type);
			}
		});
	}

	public final View getView(int position, View view, ViewGroup parent) {
		Object row = rows.get(position);
		if (!(row instanceof Unit)) {
			// A recycled view here is a title view, since the two view types keep the layouts
			// apart.
			if (view == null) {
				view = View.inflate(activity, R.layout.friend_group_item, null);
			}
			((TextView) view.findViewById(R.id.group_title)).setText((String) row);
			return view;
		}

		if (view == null) {
			view = View.inflate(activity, R.layout.friend_item, null);
		}
		Unit friend = (Unit) row;
		// actions shares its index with rows, so this entry belongs to the same player.
		int[] types = (int[]) actions.get(position);
		((TextView) view.findViewById(R.id.name)).setText(friend.getName2());
		// getAttack is the level for both friend entries and searched profiles.
		((TextView) view.findViewById(R.id.lv)).setText(String.valueOf(friend.getAttack()));
		bindAction(view.findViewById(R.id.action1), friend, types[0]);
		bindAction(view.findViewById(R.id.action2), friend, types[1]);
		return view;
	}
}
