/*
 * Send handler for a GuildMailView dialog. It dismisses the dialog, then starts a fight of rival
 * type 2 from the current game's name to the stored receiver with the stored subject.
 */
package com.quaravio.ui;

import android.app.Dialog;
import android.view.View;

import com.quaravio.arena.BaseActivity;
import com.quaravio.request.ServerRequests;

import org.json.JSONObject;

final class GuildMailSendListener implements
        View.OnClickListener {
    private final String receiverName;
    private final String subject;
    private final JSONObject json;
    private final Dialog dialog;
    final GuildMailView owner;

    GuildMailSendListener(GuildMailView owner, Dialog dialog, JSONObject json,
                          String name, String subject) {
        this.owner = owner;
        this.dialog = dialog;
        this.json = json;
        this.receiverName = name;
        this.subject = subject;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
        String sender = ServerRequests.getInstance().getCurrentGame().getName();
        // optLong returns 0 when the JSON has no ID entry, so startFight still runs, with id 0.
        long loginId = this.json.optLong("ID");
        ((BaseActivity) this.owner.context).startFight(loginId, sender, receiverName, subject, 2);
    }
}
