/*
 * Click handler for the two sides of a match: it picks the first or second player by which view
 * was clicked and opens that player's avatar, unless the player matches the current game.
 */
package com.quaravio.arena;

import android.view.View;

import com.quaravio.model.Match;
import com.quaravio.model.PlayerCard;

final class BattleSideClickListener implements View.OnClickListener {
    final KingdomActivity activity;
    private final Match battle;

    BattleSideClickListener(KingdomActivity kingdomActivity, Match match) {
        super();
        this.activity = kingdomActivity;
        this.battle = match;
    }

    public final void onClick(View view) {
        PlayerCard tActor;
        // Only the view with id attacker selects the first player; any other clicked view selects
        // the second.
        if(view.getId() == R.id.attacker) {
            tActor = this.battle.getFirst();
        }
        else {
            tActor = this.battle.getSecond();
        }

        // When the player's key2 equals the current game's title, no avatar is opened and the
        // click does nothing.
        if(!tActor.getKey2().equals(this.activity.gameManager.getCurrentGame().getTitle())) {
            this.activity.viewAvatar(tActor.getKey2());
        }
    }
}
