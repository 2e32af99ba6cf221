package com.quaravio.arena;

import android.content.Intent;
import android.view.View;

final class EnterGameClickListener implements View.OnClickListener {
    final MainActivity activity;

    EnterGameClickListener(MainActivity mainActivity) {
        super();
        this.activity = mainActivity;
    }

    /**
     * release2 runs first, then this activity is finished and the enter-game screen is started.
     */
    public final void onClick(View view) {
        this.activity.serverRequests.release2();
        Intent tI = new Intent(this.activity, EnterGameActivity.class);
        this.activity.finish();
        this.activity.startActivity(tI);
    }
}
