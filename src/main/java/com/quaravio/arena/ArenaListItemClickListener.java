package com.quaravio.arena;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import com.quaravio.model.ItemCode;

/**
 * Opens detail or uses a stored item depending on the clicked item's id and kind.
 */
final class ArenaListItemClickListener implements AdapterView.OnItemClickListener {

	/** The items. */
	private final ArrayList items;

	/** The activity. */
	final ViewGroupActivity activity;

	/**
	 * Instantiates a new listener for item clicks in a list of item codes.
	 *
	 * @param activity
	 *            the view
	 * @param itemList
	 *            the items
	 */
	ArenaListItemClickListener(ViewGroupActivity activity, ArrayList itemList) {
		this.activity = activity;
		this.items = itemList;
	}

	/**
	 * Called when an item in the list is clicked. Depending on the item's id
	 * and kind, the item detail is opened or the stored item is used.
	 *
	 * @param parent
	 *            not used
	 * @param itemView
	 *            the clicked item's view
	 * @param position
	 *            the clicked position
	 * @param rowId
	 *            not used
	 */
	@Override
	public final void onItemClick(AdapterView parent, View itemView, int position, long rowId) {
		// Reads from the list passed in, but use looks the item up in storageAdapter by the same
		// position, so the two must stay in the same order.
		int id = ((ItemCode) this.items.get(position)).getId();
		int value = ((ItemCode) this.items.get(position)).getValue();
		int kind = ((ItemCode) this.items.get(position)).getKind();
		// Kind 0 opens detail, then the canUseItem check below still runs for it.
		if (kind == 0) {
			ViewGroupActivity.openItemDetail(this.activity, id, value);
		}

		if (kind == 9) {
			// Kind 9 ids 12, 13 and 17 only show details; other kind 9 ids are used if allowed.
			if ((id == 13) || (id == 12) || (id == 17)) {
				ViewGroupActivity.openItemDetail(this.activity, id, value);
			} else if (ViewGroupActivity.canUseItem(id, kind)) {
				ViewGroupActivity.useStorageItem(this.activity, this.activity.storageAdapter.getItemAt(position));
			}
		} else if (ViewGroupActivity.canUseItem(id, kind)) {
			// Any kind other than 9 is used if canUseItem allows it.
			ViewGroupActivity.useStorageItem(this.activity, this.activity.storageAdapter.getItemAt(position));
		}

	}
}
