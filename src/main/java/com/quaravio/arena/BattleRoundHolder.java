package com.quaravio.arena;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the child views of one row of the war round list: five attackers and five defenders
 * with their levels, the round number and the replay flag. Filled by BattleRoundAdapter.getView.
 */
final class BattleRoundHolder {
	final BattleRoundAdapter adapter;

	BattleRoundHolder(BattleRoundAdapter battleRoundAdapter) {
		this.adapter = battleRoundAdapter;
	}

	/**
	 * One field per slot, numbered one to five for each side; all stay null until the adapter
	 * looks them up.
	 */
	TextView attackName1, attackName2, attackName3, attackName4, attackName5;
	TextView defendName1, defendName2, defendName3, defendName4, defendName5;
	TextView attackLv1, attackLv2, attackLv3, attackLv4, attackLv5;
	TextView defendLv1, defendLv2, defendLv3, defendLv4, defendLv5;
	TextView roundNum;
	ImageView roundFlag;
}
