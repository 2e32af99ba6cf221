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

	/** The activity. */
	final ViewGroupActivity activity;

	/**
	 * Instantiates a new listener for the button to rob a group.
	 *
	 * @param activity
	 *            the view
	 * @param group
	 *            the group to be robbed
	 */
	ArenaRobGroupListener(ViewGroupActivity activity, PlayerData group) {
		this.activity = activity;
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
		if (this.activity.gameManager.getPlayer().getEnergy() <= 0) {
			this.activity.showErrorMessage(this.activity.getString(R.string.txt_error_no_energy), false);
		} else if ((this.activity.gameManager.getPlayer().getPersona() == null) || (this.activity.gameManager.getPlayer().getPersona().equals(""))
				|| (this.activity.gameManager.getPlayer().getPrtsCount() <= this.activity.gameManager.getElapsedTime())) {
			// The group needs at least 10 members.
			if (this.member.getStats().getCount() < 10) {
				this.activity.showErrorMessage(this.activity.getString(R.string.txt_error_rob_group_number), false);
			} else if (this.member.getExtraCount() < 1000) {
				this.activity.showErrorMessage(this.activity.getString(R.string.txt_error_rob_group_momeny), false);
			} else if (this.member.getStats().getLevel() + GameDataManager.getInstance().getFirstConfig().getRobLevel() < this.activity.gameManager.getPlayer().getAttack()) {
				this.activity.showErrorMessage(this.activity.getString(R.string.txt_error_rob_group_lv, new Object[] {
						Integer.valueOf(GameDataManager.getInstance().getFirstConfig().getRobLevel()) }), false);
			} else if (this.member.getStats().getLevel() > this.activity.gameManager.getPlayer().getAttack() + GameDataManager.getInstance().getFirstConfig().getRobLevel()) {
				this.activity.showErrorMessage(this.activity.getString(R.string.txt_error_rob_group_lv_2, new Object[] {
						Integer.valueOf(GameDataManager.getInstance().getFirstConfig().getRobLevel()) }), false);
			} else {
				this.activity.showBlockingLoading(this.activity.getString(R.string.txt_msg_submitting));
				// The request uses the activity's groupId, not an id taken from the member field.
				this.activity.gameManager.sendArena(this.activity.groupId);
			}

		} else {
			// Only reached when the player is still in prison.
			this.activity
					.showErrorMessage(this.activity.getString(R.string.txt_error_rob_prison), false);
		}
	}
}
