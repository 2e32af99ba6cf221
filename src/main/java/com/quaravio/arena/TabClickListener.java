package com.quaravio.arena;

import android.view.View;

/**
 * Switches among the last, current and champion panels: the pressed tab's button is disabled and
 * only its panel is shown.
 */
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
        if(view.getId() == R.id.last) {
            this.activity.lastButton.setEnabled(false);
            this.activity.currentButton.setEnabled(true);
            this.activity.championButton.setEnabled(true);
            // 0 is View.VISIBLE and 8 is View.GONE, so the hidden panels take no layout space.
            this.lastPanel.setVisibility(0);
            this.currentPanel.setVisibility(8);
            this.championPanel.setVisibility(8);
        }
        else if(view.getId() == R.id.current) {
            this.activity.lastButton.setEnabled(true);
            this.activity.championButton.setEnabled(true);
            this.activity.currentButton.setEnabled(false);
            this.lastPanel.setVisibility(8);
            this.currentPanel.setVisibility(0);
            this.championPanel.setVisibility(8);
        }
        else if(view.getId() == R.id.champion) {
            this.activity.lastButton.setEnabled(true);
            this.activity.currentButton.setEnabled(true);
            this.activity.championButton.setEnabled(false);
            this.lastPanel.setVisibility(8);
            this.currentPanel.setVisibility(8);
            this.championPanel.setVisibility(0);
            // Only the champion tab sends a request, on every click, and the loading message is
            // shown before it goes out.
            this.activity.showLoading(this.activity.getString(R.string.txt_msg_updating));
            this.activity.serverRequests.sendCpFlagged(2);
        }
    }
}
