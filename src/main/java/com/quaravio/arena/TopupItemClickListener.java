package com.quaravio.arena;

import android.view.View;
import android.widget.AdapterView;

/**
 * Starts the market checkout of the tapped billing product; when the market gives none, the
 * purchase error is shown.
 */
final class TopupItemClickListener implements AdapterView.OnItemClickListener {
	final BillingActivity activity;

	TopupItemClickListener(BillingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cast relies on the grid's adapter holding only TopupItem entries.
		TopupItem item = (TopupItem) parent.getItemAtPosition(position);
		// A false result means the checkout was not started, so the purchase error is shown
		// instead.
		if (!activity.payment.purchase(activity, item.product.productId))
			activity.showErrorMessage(activity.getString(R.string.txt_error_request_purchase), false);
	}
}
