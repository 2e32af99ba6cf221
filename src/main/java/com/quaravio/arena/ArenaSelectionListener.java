package com.quaravio.arena;

import android.view.View;
import android.widget.AdapterView;

import com.quaravio.model.Avatar;
import com.quaravio.model.Combatant2;
import com.quaravio.model.PlayerProfile;
import com.quaravio.ui.AvatarView;
import com.quaravio.ui.CatalogEntry;

/**
 * Shows avatar transition and enables/disables PK button based on selection.
 */
final class ArenaSelectionListener implements AdapterView.OnItemSelectedListener {
	
	/**
	 * Activity that responds to the item selection events.
	 */
	final ArenaActivity activity;
	
	/**
	 * Constructs an event listener.
	 * 
	 * @param activity the activity that handles the selection
	 */
	ArenaSelectionListener(ArenaActivity activity) {
		this.activity = activity;
	}
	
	public final void onItemSelected(AdapterView parent, View view,
			int position, long id) {
		// The listener reads the list's own selected entry, not the position it is given.
		CatalogEntry entry = activity.rivalList.getSelected();
		PlayerProfile catalog = entry.catalog;
		AvatarView avatarView = (AvatarView) activity.picSwitcher
				.getNextView();
		Avatar skin = catalog.getSkin();
		Combatant2[] skills = catalog.getPexSkillSlots();
		// The return value of this call is discarded.
		catalog.getActiveBuffs();
		// The avatar goes on the next view of the switcher first, and then showNext brings it
		// forward.
		avatarView.setAvatar(skin, skills);
		activity.picSwitcher.showNext();
		// The PK button is enabled only for a rival not yet beaten.
		activity.pkButton.setEnabled(!entry.beaten);
		// Conquest is allowed only when the current game's relation to this profile evaluates to
		// 1.
		activity.conquestButton.setEnabled(activity.gameManager
				.getCurrentGame().evaluateRelation(catalog) == 1);
		activity.nameView.setText(catalog.getName());
		// Each stat view gets a "+" when the matching buff total is above 0. Indexes 0 to 3 must
		// exist in the array.
		int[] points = catalog.getBuffTotals();
		activity.strengthView.setText(catalog.getDefense() + ""
				+ (points[0] > 0 ? "+" : ""));
		activity.agilityView.setText(catalog.getLevel() + ""
				+ (points[1] > 0 ? "+" : ""));
		activity.speedView.setText(catalog.getType() + ""
				+ (points[2] > 0 ? "+" : ""));
		activity.hpView.setText(catalog.getHp() + ""
				+ (points[3] > 0 ? "+" : ""));
		// Any cost other than 0, 1 or 2 leaves the flag view as it was.
		switch (catalog.getCost()) {
		case 0:
			activity.flagView.setVisibility(View.GONE);
			break;
		case 1:
			activity.flagView.setImageResource(R.drawable.apple);
			activity.flagView.setVisibility(View.VISIBLE);
			break;
		case 2:
			activity.flagView.setImageResource(R.drawable.android);
			activity.flagView.setVisibility(View.VISIBLE);
		}
	}
	
	public final void onNothingSelected(AdapterView arg0) {
		activity.pkButton.setEnabled(false);
	}

}
