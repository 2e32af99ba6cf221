/*
 * Click handler for a backpack item dialog: it closes the activity's item dialog, then asks the
 * activity to show the decompose dialog for the item captured at construction.
 */
package com.quaravio.arena;

import android.view.View;

import com.quaravio.model.Entity;

final class BackpackItemSelectListener2 implements View.OnClickListener {

	final BaseBackpackActivity activity;
	
	private final Entity item;
	
	BackpackItemSelectListener2(BaseBackpackActivity activity,
			Entity item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		activity.itemDialog.dismiss();
		
		activity.showDecomposeDialog(item);
	}
	
}
