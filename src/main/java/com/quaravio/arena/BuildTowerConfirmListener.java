/*
 * Runs when the player confirms a tower build on a mine slot. It hides both choice overlays in the
 * slot's view holder, shows a blocking submitting indicator, then sends the build request for the
 * slot. The index is the adapter's 0-based grid position.
 */
package com.quaravio.arena;

import android.view.View;

final class BuildTowerConfirmListener implements View.OnClickListener {
    final BuildTowerListener parent;
    private final int index;
    private final MineViewHolder2 holder;

    BuildTowerConfirmListener(BuildTowerListener parent,
            MineViewHolder2 holder, int index) {
        this.parent = parent;
        this.holder = holder;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        holder.chooseView.setVisibility(View.GONE);
        holder.chooseThreeView.setVisibility(View.GONE);
        parent.activity
                .showBlockingLoading(parent.activity
                        .getString(R.string.txt_msg_submitting));
        // slots are 1-based; 14 is the tower content type
        parent.activity.gameManager.sendLandBuild(index + 1, 1, 14);
    }
}
