package com.quaravio.arena;

import android.content.Intent;
import android.view.View;

import com.quaravio.request.ServerRequests;

final class LogoutCallback implements View.OnClickListener {
    final MainActivity activity;

    LogoutCallback(MainActivity mainActivity) {
        super();
        this.activity = mainActivity;
    }

    /**
     * releaseSession runs first, then this activity is finished and the enter-game screen is started.
     */
    public final void onClick(View view) {
        ServerRequests.releaseSession();
        Intent tI = new Intent(this.activity, EnterGameActivity.class);
        // finish only schedules the close, so startActivity still works from this activity right
        // after.
        this.activity.finish();
        this.activity.startActivity(tI);
    }
}
