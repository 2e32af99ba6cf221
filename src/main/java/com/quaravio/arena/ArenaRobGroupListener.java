package com.quaravio.arena;

import android.view.View;

import com.quaravio.model.PlayerData;
import com.quaravio.request.GameDataManager;

/**
 * Checks robbery requirements in a fixed order and shows the first one that fails; a request is
 * sent only if all pass.
 */
final class ArenaRobGroupListener implements View.OnClickListener {

	/** The group to be robbed. */
	private final PlayerData member;

	/** The view. */
	final ViewGroupActivity view;

	/**
	 * Instantiates a new listener for the button to rob a group.
	 *
	 * @param activity
	 *            the view
	 * @param group
	 *            the group to be robbed
	 */
	ArenaRobGroupListener(ViewGroupActivity activity, PlayerData group) {
		this.view = activity;
		this.member = group;
	}

	/**
	 * Called when the button is clicked. This checks all the robbery
	 * requirements and shows an error message if one of them is not met. If all
	 * the requirements are met, a robbery request is send to the server.
	 *
	 * @param button
	 *            the button's view
	 */
	@Override
	public final void onClick(View button) {
		// Energy is checked before everything else, so a player with no energy sees that error
		// even while in prison.
		if (this.view.gameManager.getPlayer().getEnergy() <= 0) {
			this.view.showErrorMessage(this.view.getString(R.string.txt_error_no_energy), false);
		} else if ((this.view.gameManager.getPlayer().getPersona() == null) || (this.view.gameManager.getPlayer().getPersona().equals(""))
				|| (this.view.gameManager.getPlayer().getPrtsCount() <= this.view.gameManager.getElapsedTime())) {
			// The group needs at least 10 members.
			if (this.member.getStats().getCount() < 10) {
				this.view.showErrorMessage(this.view.getString(R.string.txt_error_rob_group_number), false);
			} else if (this.member.getExtraCount() < 1000) {
				this.view.showErrorMessage(this.view.getString(R.string.txt_error_rob_group_momeny), false);
			} else if (this.member.getStats().getLevel() + GameDataManager.getInstance().getFirstConfig().getRobLevel() < this.view.gameManager.getPlayer().getAttack()) {
				this.view.showErrorMessage(this.view.getString(R.string.txt_error_rob_group_lv, new Object[] {
						Integer.valueOf(GameDataManager.getInstance().getFirstConfig().getRobLevel()) }), false);
			} else if (this.member.getStats().getLevel() > this.view.gameManager.getPlayer().getAttack() + GameDataManager.getInstance().getFirstConfig().getRobLevel()) {
				this.view.showErrorMessage(this.view.getString(R.string.txt_error_rob_group_lv_2, new Object[] {
						Integer.valueOf(GameDataManager.getInstance().getFirstConfig().getRobLevel()) }), false);
			} else {
				this.view.showBlockingLoading(this.view.getString(R.string.txt_msg_submitting));
				// The request uses the activity's groupId, not an id taken from the member field.
				this.view.gameManager.sendArena(this.view.groupId);
			}

		} else {
			// Only reached when the player is still in prison.
			this.view
					.showErrorMessage(this.view.getString(R.string.txt_error_rob_prison), false);
		}
	}
}
