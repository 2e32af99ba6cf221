/*
 * Click handler that closes the backpack item dialog and opens UpgradeActivity for the captured
 * item, passing that item's spec as the upgrade id extra.
 */
package com.quaravio.arena;

import android.content.Intent;
import android.view.View;

import com.quaravio.model.Entity;
import com.quaravio.model.Requirement;

final class BackpackUpgradeListener implements View.OnClickListener {

	final BaseBackpackActivity activity;
	
	private final Entity item;
	
	BackpackUpgradeListener(BaseBackpackActivity activity,
			Entity item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		activity.itemDialog.dismiss();
		
		Intent i = new Intent(activity, UpgradeActivity.class);
		// The entity must be a Requirement; any other type throws ClassCastException here, after
		// the dialog has already been dismissed.
		String id = ((Requirement) item).getSpec();
		i.putExtra(UpgradeActivity.EXTRA_UPGRADE_ID, id);
		activity.startActivity(i);
	}
	
}
