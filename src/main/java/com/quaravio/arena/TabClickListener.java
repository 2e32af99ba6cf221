/*
 * Switches between three tab panels, last, current and champion, when one of the matching buttons
 * is clicked: the pressed tab's button is disabled, the other two are enabled, its panel is made
 * visible and the others are set to GONE. Choosing the champion tab also shows a blocking loading
 * message and sends a contest request through the game manager.
 */
package com.quaravio.arena;

import android.view.View;

final class TabClickListener implements View.OnClickListener {
    final KingdomActivity activity;
    private final View lastPanel;
    private final View currentPanel;
    private final View championPanel;

    TabClickListener(KingdomActivity kingdomActivity, View last, View current, View champion) {
        super();
        this.activity = kingdomActivity;
        this.lastPanel = last;
        this.currentPanel = current;
        this.championPanel = champion;
    }

    public final void onClick(View view) {
        // A click from a view with none of the three ids changes nothing.
        if(view.getId() == R.id.last) {
            this.activity.lastBtn.setEnabled(false);
            this.activity.currentBtn.setEnabled(true);
            this.activity.championBtn.setEnabled(true);
            this.lastPanel.setVisibility(View.VISIBLE);
            this.currentPanel.setVisibility(View.GONE);
            this.championPanel.setVisibility(View.GONE);
        }
        else if(view.getId() == R.id.current) {
            this.activity.lastBtn.setEnabled(true);
            this.activity.championBtn.setEnabled(true);
            this.activity.currentBtn.setEnabled(false);
            this.lastPanel.setVisibility(View.GONE);
            this.currentPanel.setVisibility(View.VISIBLE);
            this.championPanel.setVisibility(View.GONE);
        }
        else if(view.getId() == R.id.champion) {
            this.activity.lastBtn.setEnabled(true);
            this.activity.currentBtn.setEnabled(true);
            this.activity.championBtn.setEnabled(false);
            this.lastPanel.setVisibility(View.GONE);
            this.currentPanel.setVisibility(View.GONE);
            this.championPanel.setVisibility(View.VISIBLE);
            // Only the champion tab requests data, and the loading message is shown before the
            // request is sent.
            this.activity.showBlockingLoading(this.activity.getString(R.string.txt_msg_updating));
            this.activity.gameManager.sendContest2Alt(2);
        }
    }
}
