/*
 * Text watcher on the quantity field that rewrites the total view after every edit as the
 * product's slot value times the quantity from showNextDialog.
 */
package com.quaravio.arena;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.quaravio.model.BattleUnit;

final class TotalPriceWatcher implements TextWatcher {
	final BaseShopActivity activity;
	private final TextView totalView;
	private final BattleUnit product;

	TotalPriceWatcher(BaseShopActivity baseshopactivity, TextView textview,
			BattleUnit shopcart) {
		activity = baseshopactivity;
		totalView = textview;
		product = shopcart;
	}

	public final void afterTextChanged(Editable editable) {
		// For example, slot 250 with quantity 3 shows "750". The total is recomputed from
		// showNextDialog, not parsed from the edited text itself.
		totalView.setText(new StringBuilder(String.valueOf(product.getSlot()
				* activity.showNextDialog())).toString());
	}

	public final void beforeTextChanged(CharSequence charsequence, int i,
			int j, int k) {
	}

	public final void onTextChanged(CharSequence charsequence, int i, int j,
			int k) {
	}
}
