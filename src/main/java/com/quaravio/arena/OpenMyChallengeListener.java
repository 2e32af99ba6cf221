/*
 * Click handler for an own challenge row; calls the adapter callback's onRequest with the
 * defender's id and false, reaching the callback through the adapter.
 */
package com.quaravio.arena;

import android.view.View;

import com.quaravio.model.BattleRecord;

final class OpenMyChallengeListener implements View.OnClickListener{

  final ChallengeListAdapter adapter;
  private final BattleRecord battleRecord;

  OpenMyChallengeListener(ChallengeListAdapter adapter, BattleRecord battleRecord) {
    this.adapter = adapter;
    this.battleRecord = battleRecord;
  }

  public final void onClick(View view) {
    adapter.listener.onRequest(battleRecord.getDefender().getId(), false);
  }
}
