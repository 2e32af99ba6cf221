/*
 * Minus and plus handler for the shop quantity field. It reads the current count through
 * showNextDialog and writes it back one lower or one higher.
 */
package com.quaravio.arena;

import android.view.View;

final class QuantityButtonListener implements View.OnClickListener {
	final BaseShopActivity activity;

	QuantityButtonListener(BaseShopActivity baseshopactivity) {
		activity = baseshopactivity;
	}

	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.minus:
			// For example, a count of 3 becomes 2 here or 4 under add; clicks from any other view
			// id are ignored.
			int j = activity.showNextDialog();
			activity.countView.setText(new StringBuilder(String.valueOf(j - 1))
					.toString());
			break;
		case R.id.add:
			int i = activity.showNextDialog();
			activity.countView.setText(new StringBuilder(String.valueOf(i + 1))
					.toString());
			break;
		}
	}
}
