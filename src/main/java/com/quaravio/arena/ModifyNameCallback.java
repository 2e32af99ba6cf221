/*
 * A tap calls MainActivity.edit with whichever view currently has focus in the activity, which can
 * be null.
 */
package com.quaravio.arena;

import android.view.View;

final class ModifyNameCallback implements View.OnClickListener {
    final MainActivity activity;

    ModifyNameCallback(MainActivity mainActivity) {
        super();
        this.activity = mainActivity;
    }

    public final void onClick(View view) {
        this.activity.edit(this.activity.getCurrentFocus());
    }
}
