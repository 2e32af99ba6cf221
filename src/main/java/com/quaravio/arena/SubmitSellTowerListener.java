/*
 * Confirm action of the tower sell dialog: shows a blocking loading message, then sends the same
 * land sell request the mine path uses, for position plus one.
 */
package com.quaravio.arena;

import android.view.View;

final class SubmitSellTowerListener implements View.OnClickListener {

  public final void onClick(View view) {
    parent.activity.showBlockingLoading(parent.activity.getString(R.string.txt_msg_submitting));
    parent.activity.gameManager.sendGroupLandSell(1 + this.position, parent.activity.groupId);
  }

  final ConfirmSellTowerListener parent;
  private final int position;

  SubmitSellTowerListener(ConfirmSellTowerListener parent, int position) {
    this.parent = parent;
    this.position = position;
  }
}
