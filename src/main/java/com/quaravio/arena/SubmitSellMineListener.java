/*
 * Confirm action of the mine sell dialog: shows a blocking loading message, then sends the land
 * sell request for position plus one, so row 0 goes out as 1.
 */
package com.quaravio.arena;

import android.view.View;

final class SubmitSellMineListener implements View.OnClickListener {

  public final void onClick(View view) {
    parent.activity.showBlockingLoading(parent.activity.getString(R.string.txt_msg_submitting));
    parent.activity.gameManager.sendGroupLandSell(1 + this.position, parent.activity.groupId);
  }

  final ConfirmSellMineListener parent;
  private final int position;

  SubmitSellMineListener(ConfirmSellMineListener parent, int position) {
    this.parent = parent;
    this.position = position;
  }
}
