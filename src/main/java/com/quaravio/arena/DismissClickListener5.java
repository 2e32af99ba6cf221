/*
 * Click handler that only closes the owning activity's match dialog.
 */
package com.quaravio.arena;

import android.view.View;

final class DismissClickListener5 implements View.OnClickListener {
    final KingdomActivity activity;

    DismissClickListener5(KingdomActivity kingdomActivity) {
        super();
        this.activity = kingdomActivity;
    }

    public final void onClick(View view) {
        this.activity.matchDialog.dismiss();
    }
}
