/*
 * Click handler for a GuildMailView dialog that only dismisses the dialog it was given.
 */
package com.quaravio.ui;

import android.app.Dialog;
import android.view.View;

final class GuildMailDismissListener implements View.OnClickListener {
    private final Dialog dialog;
    final GuildMailView owner;

    GuildMailDismissListener(GuildMailView owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
