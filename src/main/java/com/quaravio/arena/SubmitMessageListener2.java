/*
 * Sends the text from the compose dialog. Empty text does nothing, and text with a banned word
 * shows an error; in both cases the dialog stays open. Otherwise it dismisses the dialog, picks
 * the recipient id, and sends the entry with the current lastCount from the private toggle. It
 * then calls openTopup and starts a countdown of 5 on both add buttons, each with a task that
 * enables its button again.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.quaravio.request.RequestUtils;

final class SubmitMessageListener2 implements View.OnClickListener {
    final AddMsgClickListener parent;
    private final EditText input;
    private final Dialog dialog;

    SubmitMessageListener2(AddMsgClickListener parent, EditText input,
            Dialog dialog) {
        this.parent = parent;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        String editContent = input.getText()
                .toString();
        // Only the exact empty string is refused, so text of spaces alone is still checked and
        // sent.
        if (!editContent.equals("")) {

            if (RequestUtils
                    .containsBannedWord(editContent)) {
                parent.activity
                        .showErrorMessage(
                                parent.activity
                                        .getString(R.string.txt_error_cannot_contais_dirty_word),
                                false);
                return;
            }
            // Dismissed only after both checks, so after an error the typed text is still there to
            // edit.
            dialog.dismiss();

            String str = "";
            // Same rule as the recipient label in AddMsgClickListener: wallTarget 0 with wallType
            // 1 sends to otherUser, and every other case sends to ownerUser.
            if (parent.activity.wallTarget == 0) {
                str = parent.activity.ownerUser.getId();
                if (parent.activity.wallType == 1) {
                    str = parent.activity.otherUser.getId();
                }
            } else {
                str = parent.activity.ownerUser.getId();
            }

            parent.activity.showBlockingLoading(parent.activity
                    .getString(R.string.txt_msg_submitting));
            parent.activity.gameManager
                    .sendBatchEntry(str, editContent,
                            parent.activity.lastCount);
            parent.activity.openTopup();
            parent.activity.ownerAddMsgButton.startCountdown(
                    5,
                    new EnableSendButtonTask(this));
            parent.activity.otherAddMsgButton.startCountdown(
                    5,
                    new EnableAddButtonTask(this));
        }
    }
}
