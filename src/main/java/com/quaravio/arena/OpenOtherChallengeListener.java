/*
 * Click handler for an incoming challenge row; calls the adapter callback's onRequest with the
 * attacker's id and false.
 */
package com.quaravio.arena;

import android.view.View;

import com.quaravio.model.BattleRecord;

final class OpenOtherChallengeListener implements View.OnClickListener{

public final void onClick(View view) {
  adapter.listener.onRequest(battleRecord.getAttacker().getId(), false);
}

final ChallengeListAdapter adapter;
OpenOtherChallengeListener(ChallengeListAdapter adapter, BattleRecord battleRecord) {
  this.adapter = adapter;
  this.battleRecord = battleRecord;
}
private final BattleRecord battleRecord;
}
