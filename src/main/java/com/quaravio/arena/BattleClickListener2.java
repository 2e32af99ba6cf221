/*
 * Click handler for a match entry: it closes the activity's match dialog, then starts a fight from
 * the match's time and both players' data.
 */
package com.quaravio.arena;

import android.view.View;

import com.quaravio.model.Match;

final class BattleClickListener2 implements View.OnClickListener {
    final KingdomActivity activity;
    private final Match battle;

    BattleClickListener2(KingdomActivity kingdomActivity, Match match) {
        super();
        this.activity = kingdomActivity;
        this.battle = match;
    }

    public final void onClick(View view) {
        // The dialog is closed before startFight runs, so it does not stay open over the fight.
        this.activity.matchDialog.dismiss();
        this.activity.startFight(this.battle.getTime(), this.battle.getFirst().getName(), this.battle.getSecond().getName(), this.battle.getSecond().getKey2(), 2);
    }
}
