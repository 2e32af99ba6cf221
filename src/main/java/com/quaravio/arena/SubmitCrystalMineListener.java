/*
 * Confirm action of the build dialog: hides the holder's chooseView, shows a blocking loading
 * message, and sends the group land build request.
 */
package com.quaravio.arena;

import android.view.View;

final class SubmitCrystalMineListener implements View.OnClickListener {

  public final void onClick(View view) {
    this.holder.chooseView.setVisibility(View.GONE);
    this.parent.activity.showBlockingLoading(this.parent.activity.getString(R.string.txt_msg_submitting));
    // The position is sent shifted by one, so row 0 goes out as 1; 40 is the same mine that the
    // cost check looked up.
    this.parent.activity.gameManager.sendGroupLandBuild(1 + this.position, 40, 13, this.parent.activity.groupId);
  }

  final BuildCrystalMineListener parent;
  private final MineViewHolder holder;
  private final int position;

  SubmitCrystalMineListener(BuildCrystalMineListener parent, MineViewHolder holder, int position) {
    this.parent = parent;
    this.holder = holder;
    this.position = position;
  }
}
