/*
 * Delete-button handler for one group message. A click shows a cancelable confirmation dialog
 * built from the dialog_delete_ban layout. Its close button dismisses it through
 * GroupMsgDeleteCancelListener and its ban button is hidden. Its ok button passes the dialog and
 * this message's key to SubmitClickListener.
 */
package com.quaravio.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaravio.arena.R;
import com.quaravio.model.DialogLayouts;

final class GroupMsgDeleteListener implements View.OnClickListener {
    /**
     * Holds the message key that GroupMsgAdapter passes in.
     */
    private final String name;
    final GroupMsgAdapter owner;

    GroupMsgDeleteListener(GroupMsgAdapter owner, String name) {
        this.owner = owner;
        this.name = name;
    }

    @Override
    public final void onClick(View v) {
        Dialog dialog = new Dialog(this.owner.owner.activity, R.style.dialog);
        dialog.setCancelable(true);
        // The dialog is shown before its content is set; setContentView then fills it with the
        // inflated layout and the shop dialog size.
        dialog.show();
        View deleteMailView = View.inflate(this.owner.owner.activity, R.layout.dialog_delete_ban, null);

        View closeButton = deleteMailView.findViewById(R.id.close);
        dialog.setContentView(deleteMailView, DialogLayouts.shopDialogParams());
        closeButton.setOnClickListener(new GroupMsgDeleteCancelListener(this, dialog));

        TextView contestView = (TextView) deleteMailView.findViewById(R.id.contest);
        ImageView okView = (ImageView) deleteMailView.findViewById(R.id.ok);
        ImageView banView = (ImageView) deleteMailView.findViewById(R.id.ban);
        banView.setVisibility(View.GONE);
        contestView.setText(this.owner.owner.context.getString(R.string.txt_msg_confirm_delete_message));
        okView.setOnClickListener(new SubmitClickListener(this, dialog, this.name));
    }
}
