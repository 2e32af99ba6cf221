/*
 * Confirms the skin choice: it takes the Avatar at the activity's skinIndex, marks the skin as
 * changed and sends its id, then shows a blocking submitting message and closes the dialog.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.quaravio.model.Avatar;

final class ModifySkinClickListener implements OnClickListener {
  final AccountActivity activity;
  private final Dialog dialog;

  ModifySkinClickListener(AccountActivity activity, Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v) {
    Avatar skin = (Avatar) activity.skins.get(activity.skinIndex);
    AccountActivity.markSkinChanged(activity);
    activity.gameManager.sendSkinChangeRequest(skin.getId());
    activity.showBlockingLoading(activity.getString(R.string.txt_msg_submitting));
    dialog.dismiss();

  }

}
