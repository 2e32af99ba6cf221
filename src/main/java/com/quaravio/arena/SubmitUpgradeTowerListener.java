/*
 * Confirm action of the tower upgrade dialog: shows a blocking loading message, then sends the
 * tower upgrade request for position plus one with the group id.
 */
package com.quaravio.arena;

import android.view.View;

final class SubmitUpgradeTowerListener implements View.OnClickListener {

  public final void onClick(View view) {
    this.parent.activity.showBlockingLoading(this.parent.activity.getString(R.string.txt_msg_submitting));
    this.parent.activity.gameManager.sendGroupTowerUpgrade(1 + this.position, this.parent.activity.groupId);
  }

  final ConfirmUpgradeTowerListener parent;
  private final int position;

  SubmitUpgradeTowerListener(ConfirmUpgradeTowerListener parent, int position) {
    this.parent = parent;
    this.position = position;
  }
}
