/*
 * Confirm-button handler that closes the item dialog, sends the cart item's id through
 * sendAvatarSkill and then shows a blocking "submitting" indicator.
 */
package com.quaravio.arena;

import android.view.View;

import com.quaravio.model.Enemy;

final class ConfirmSubmitListener implements View.OnClickListener {
	final BaseShopActivity activity;
	private final Enemy cartItem;

	ConfirmSubmitListener(BaseShopActivity baseshopactivity, Enemy cartitem) {
		activity = baseshopactivity;
		cartItem = cartitem;
	}

	public final void onClick(View view) {
		activity.itemDialog.dismiss();
		activity.gameManager.sendAvatarSkill(cartItem.getId());
		activity
				.showBlockingLoading(activity
						.getString(R.string.txt_msg_submitting));
	}
}
