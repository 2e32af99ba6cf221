/*
 * Sends the history index of a clicked war row to the callback's onSelect.
 */
package com.quaravio.arena;

import android.view.View;

final class OpenBattleListener implements View.OnClickListener{

  final ChallengeListAdapter adapter;
  private final int position;

  OpenBattleListener(ChallengeListAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  public final void onClick(View view) {
    // Subtracts each non-empty challenge section with its header, then the war header: with 2 own
    // challenges, position 4 gives 4 - 3 - 1 = 0.
    int index = position;
     if(!adapter.myChallenges.isEmpty()){
        index-=(adapter.myChallenges.size()+1);
    }
    if(!adapter.otherChallenges.isEmpty()){
        index-=(adapter.otherChallenges.size()+1);
    }
    index--;
    adapter.listener.onSelect(index);
  }
}
