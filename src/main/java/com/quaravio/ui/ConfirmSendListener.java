/*
 * Send button of the compose dialog. It ignores empty text and rejects text with a banned word
 * while keeping the dialog open. Otherwise it dismisses the dialog, shows a blocking loader and
 * sends the message with the current mode and top flag. It then starts a countdown on the add
 * button that ends with EnableButtonTask.
 */
package com.quaravio.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.quaravio.arena.R;
import com.quaravio.request.RequestUtils;

final class ConfirmSendListener implements View.OnClickListener {
    final ComposeClickListener owner;

    private final EditText editText;
    private final Dialog dialog;
    private final int[] flags;

    ConfirmSendListener(ComposeClickListener owner, EditText editText, Dialog dialog, int[] flags) {
        this.owner = owner;
        this.editText = editText;
        this.dialog = dialog;
        this.flags = flags;
    }

    @Override
    public final void onClick(final View v) {
        String msg = editText.getText().toString();
        // Only the exact empty string is skipped. Whitespace-only text goes on to the banned-word
        // check.
        if (msg.equals("")) {
            return;
        }
        if (RequestUtils.containsBannedWord(msg)) {
            owner.view.activity.showErrorMessage(owner.view.context.getString(
                R.string.txt_error_cannot_contais_dirty_word), false);
        } else {
            dialog.dismiss();
            owner.view.activity.showBlockingLoading(owner.view.context.getString(R.string.txt_msg_submitting));
            // mode and flags[0] are read at click time, so the latest toggle states are sent.
            owner.view.service.sendGroupChatMessage(owner.view.groupId, msg, owner.view.mode, flags[0]);
            // The refresh that follows the post shows the list from its first row.
            owner.view.updateShopGold();
            // 回调中重新启用按钮
            owner.view.addButton.startCountdown(5, new EnableButtonTask(this));
        }
    }
}
