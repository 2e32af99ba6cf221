package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;

import com.quaravio.model.PlayerProfile;

/**
 * Handles clicks in the rival dialog.
 */
final class DialogActionListener implements View.OnClickListener {

	/**
	 * Activity that handles the click event.
	 */
	final BaseActivity activity;
	
	/**
	 * Player to start a fight with.
	 */
	private final PlayerProfile item;
	
	/**
	 * Dialog to be dismissed after handling of the event.
	 */
	private final Dialog dialog;
	
	/**
	 * Text passed on when starting the fight.
	 */
	private final String text;

	/**
	 * Creates an event handler.
	 * 
	 * @param activity activity that shows the dialog
	 * @param item player shown in the dialog
	 * @param dialog the dialog to be dismissed
	 * @param text text passed on when starting the fight
	 */
	DialogActionListener(BaseActivity activity, PlayerProfile item,
			Dialog dialog, String text) {
		this.activity = activity;
		this.item = item;
		this.dialog = dialog;
		this.text = text;
	}
	
	public final void onClick(View v) {
		// The confirm button dismisses the dialog before the fight starts. The view-avatar button
		// keeps the dialog open. Any other id only dismisses it.
		switch (v.getId()) {
		case R.id.confirm:
			dialog.dismiss();
			long fightId = activity.gameManager.startBattleWithMessage(item, text);
			activity.openFight(fightId);
			break;
		case R.id.view_avtar:
			activity.viewAvatar(item.getTitle());
			break;
		default:
			dialog.dismiss();
		}
	}
}
