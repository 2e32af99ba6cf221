/*
 * Posts the dialog's text to the social feed after screening it: empty text does nothing, and text
 * with a banned word shows an error and keeps the dialog open.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.quaravio.request.RequestUtils;
import com.quaravio.model.Requirement;

final class SendMessageClickListener implements OnClickListener {

  final NavActivity activity;
  private final EditText inputField;
  private final Dialog dialog;

  SendMessageClickListener(NavActivity activity, EditText inputField,
      Dialog dialog) {
    this.activity = activity;
    this.inputField = inputField;
    this.dialog = dialog;
  }


  @Override
  public final void onClick(View v) {
    String txt = inputField.getText().toString();
    // Only the exact empty string is skipped; text made of spaces alone is still sent.
    if (!txt.equals("")) {
      if (RequestUtils.containsBannedWord(txt)) {
        activity.showErrorMessage(activity.getString(R.string.txt_error_cannot_contais_dirty_word),
            false);
        return;
      }
      dialog.dismiss();
      activity.showBlockingLoading(activity.getString(R.string.txt_msg_submitting));
      // The post carries the spec of the player's Requirement returned by findReward(9, 23).
      Requirement req = activity.gameManager.getPlayer().findReward(9, 23);
      activity.gameManager.sendSocialPost(txt, req.getSpec());
    }
  }
}
