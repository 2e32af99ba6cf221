/*
 * Send handler for a MailView reply dialog. It dismisses the dialog and starts a fight against the
 * id found in the mail's parameters.
 */
package com.quaravio.ui;

import android.app.Dialog;
import android.view.View;

import com.quaravio.request.ServerRequests;

import org.json.JSONException;

final class MailViewSendListener implements View.OnClickListener {
    private final String receiver;
    private final String subject;
    private final Dialog dialog;
    final MailView owner;

    MailViewSendListener(MailView owner, Dialog dialog, String receiver,
                         String subject) {
        this.owner = owner;
        this.dialog = dialog;
        this.receiver = receiver;
        this.subject = subject;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
        try {
            String sender = ServerRequests.getInstance().getCurrentGame().getName();
            // The id is element 2 of the parameter array. If that element is missing or not a
            // number, the JSONException is only printed and no fight starts, though the dialog is
            // already closed.
            long loginId = this.owner.mail.getParamArray().getLong(2);
            int rivalType = 3;
            // Mail types 2 and 25 use rival type 2; all other types use 3.
            if (this.owner.mail.getType() == 2 || this.owner.mail.getType() == 25) {
                rivalType = 2;
            }
            this.owner.activity.startFight(loginId, sender, receiver, subject, rivalType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
