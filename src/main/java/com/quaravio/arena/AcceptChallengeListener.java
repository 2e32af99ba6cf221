/*
 * Click handler for the accept button on an incoming challenge row; passes the challenge's
 * attacker and the record id to the adapter callback's onPlayerAction.
 */
package com.quaravio.arena;

import android.view.View;

import com.quaravio.model.BattleRecord;

final class AcceptChallengeListener implements View.OnClickListener{

  final ChallengeListAdapter adapter;
  private final BattleRecord battleRecord;

  AcceptChallengeListener(ChallengeListAdapter adapter, BattleRecord battleRecord) {
    this.adapter = adapter;
    this.battleRecord = battleRecord;
  }

  public final void onClick(View view) {
    adapter.listener.onPlayerAction(battleRecord.getAttacker(), battleRecord.getId());
  }
}
