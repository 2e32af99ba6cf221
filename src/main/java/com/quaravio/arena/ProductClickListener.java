package com.quaravio.arena;

import android.view.View;

import com.quaravio.model.BattleUnit;

/**
 * Opens the skill upgrade view for the product this listener was built with.
 */
final class ProductClickListener implements View.OnClickListener {
	final BaseShopActivity activity;
	private final BattleUnit product;

	ProductClickListener(BaseShopActivity baseshopactivity, BattleUnit shoppro) {
		activity = baseshopactivity;
		product = shoppro;
	}

	public final void onClick(View view) {
		BaseShopActivity.showUpgradeDialog(activity, product);
	}
}
