/*
 * Handles a tap on a mine cell's sell icon. It hides the same three panels as HidePanelsListener,
 * looks up the sell price for the mine's type and opens a message dialog showing that price. Only
 * the dialog's confirm button, through SellMineConfirmListener, sends the sell request.
 */
package com.quaravio.arena;

import android.view.View;
import android.view.View.OnClickListener;

import com.quaravio.model.RankedMatch;
import com.quaravio.request.GameDataManager;

/*
 * Listener for 'sell property mine' icon.
 */
final class SellMineListener implements OnClickListener {

	final GroupMineActivity activity;
	private final int mPosition;
	private final MineViewHolder mHolder;
	private final RankedMatch mMine;
	
	SellMineListener(final GroupMineActivity groupMineActivity, final MineViewHolder holder, final RankedMatch mine,
			final int position) {
		super();
		this.activity = groupMineActivity;
		this.mHolder = holder;
		this.mMine = mine;
		this.mPosition = position;
	}
	@Override
	public void onClick(View view) {
		mHolder.sellIcon.setVisibility(View.GONE);
		mHolder.timeHarvestText.setVisibility(View.GONE);
		mHolder.circleIcon.setVisibility(View.GONE);
		// The price is looked up by the mine's type, not by its grid position.
		int key = mMine.getType();
		int wood = GameDataManager.getInstance().getMine(key).getSellPrice();
		activity.showMessageDialog(activity.getString(R.string.txt_msg_confirm_sell_mine, wood),
				true, new SellMineConfirmListener(this, mPosition));
	}

}
