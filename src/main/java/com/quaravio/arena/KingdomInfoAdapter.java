package com.quaravio.arena;

import com.quaravio.model.PlayerProfile;

import java.util.ArrayList;

/**
 * The attribute rows of a tower floor's player in the kingdom dialog.
 */
final class KingdomInfoAdapter extends AttributeGridAdapter {

	KingdomInfoAdapter(KingdomTowerActivity activity) {
		super(activity, true);
	}

	// PlayerProfile's getters: getDefense is strength, getLevel agility, getType speed.
	final void setKingdom(PlayerProfile kingdom) {
		// A new list each call replaces the previous items; a null kingdom throws at the first
		// getter.
		ArrayList list = new ArrayList();
		list.add(new AttributeItem(context, R.drawable.str, kingdom.getDefense()));
		list.add(new AttributeItem(context, R.drawable.agl, kingdom.getLevel()));
		list.add(new AttributeItem(context, R.drawable.spd, kingdom.getType()));
		list.add(new AttributeItem(context, R.drawable.hp2, kingdom.getHp()));
		// Items are passed in a fixed order: strength, agility, speed, then hp.
		setItems(list);
	}
}
