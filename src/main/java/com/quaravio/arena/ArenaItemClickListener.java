package com.quaravio.arena;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import com.quaravio.model.ItemCode;

/**
 * Opens item detail or the donation dialog depending on the clicked item's id and kind.
 */
final class ArenaItemClickListener implements AdapterView.OnItemClickListener {

	/** The activity. */
	final ViewGroupActivity activity;

	/**
	 * Instantiates a new listener for item clicks in the player's item list.
	 *
	 * @param activity
	 *            the view
	 */
	ArenaItemClickListener(ViewGroupActivity activity) {
		this.activity = activity;
	}

	/**
	 * Called when an item in the list is clicked. Depending on the item's id
	 * and kind, the item detail or the donation dialog is opened.
	 *
	 * @param parent
	 *            not used
	 * @param itemView
	 *            not used
	 * @param position
	 *            the clicked position
	 * @param rowId
	 *            not used
	 */
	@Override
	public final void onItemClick(AdapterView parent, View itemView, int position, long rowId) {
		// Items come from the player's current list, so position must match the list the adapter
		// shows.
		ArrayList items = this.activity.gameManager.getPlayer().getRewardEntries();
		int id = ((ItemCode) items.get(position)).getId();
		int kind = ((ItemCode) items.get(position)).getKind();
		// Id 0 opens the detail; the kind checks below still run, so a kind 2 or 3 item with id 0
		// also opens the donate dialog.
		if (id == 0) {
			ViewGroupActivity.openItemDetail(this.activity, id);
		}

		// Kinds 2 and 3 always go to donation.
		if (kind == 2 || kind == 3) {
			this.activity.showDonateWeaponDialog((ItemCode) items.get(position));
		} else if (kind == 9) {
			// For kind 9, ids 12, 13 and 17 show details and ids 14 to 16 and 18 to 22 donate;
			// other ids do nothing.
			switch (id) {
			case 12:
			case 13:
			case 17:
				ViewGroupActivity.openItemDetail(this.activity, id);
				break;
			case 14:
			case 15:
			case 16:
			case 18:
			case 19:
			case 20:
			case 21:
			case 22:
				this.activity.showDonateWeaponDialog((ItemCode) items.get(position));
			}
		}

	}
}
