/*
 * Lists the battles of one group for one battle key, both taken from the intent. Data comes from
 * the cached Tournament for the group; when it holds no matches for the key, a league request is
 * sent and change 44 redraws the list. Tapping a battle starts a fight with mode 3, and a failure
 * reopens the group.
 */
package com.quaravio.arena;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.quaravio.model.ResultListener;
import com.quaravio.model.Tournament;
import com.quaravio.request.ChangeEvent;

import java.util.ArrayList;

public class GuildBattleActivity extends NavActivity implements
		ResultListener {
	private ListView battleList;
	private TextView battleTitle;
	private String groupId;
	private String battleKey;

	private Tournament battleData;

	@Override
	public final void onAdded(ChangeEvent change) {
		super.onAdded(change);
		// Draws only when the reply holds matches for this screen's key; otherwise the loader is
		// left to the base class.
		if (change.containsAny(44)) {
			battleData = gameManager.getFolderByName(groupId);
			if (battleData.getMatchesFor(battleKey) != null) {
				showBattles();
			}
		}
	}

	private void showBattles() {
		ArrayList matches = battleData.getMatchesFor(battleKey);
		BattleListAdapter2 battleView = new BattleListAdapter2(
				this, this, gameManager
						.getCurrentGame().getTitle(), matches);
		battleView.setBattleListener(this);
		battleList.setAdapter(battleView);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.initNav(savedInstanceState);
		setContentView(R.layout.battle_activity);
		battleTitle = (TextView) findViewById(R.id.battle_title);
		battleList = (ListView) findViewById(R.id.battle_list);
		String name = getIntent().getStringExtra("NAME");
		battleTitle.setText(getString(R.string.txt_group_battle_title, name));
		groupId = getIntent().getStringExtra("ID");
		battleKey = getIntent().getStringExtra("KEY");
		battleData = gameManager.getFolderByName(groupId);
		// A null match list is the signal to fetch; an empty list is drawn as is.
		if (battleData.getMatchesFor(battleKey) == null) {
			showBlockingLoading(getString(R.string.txt_msg_loading));
			gameManager.sendLeagueByKey(groupId);
		} else {
			showBattles();
		}
	}

	@Override
	public final void onFailure(String msg) {
		openGroup(msg, false);
	}

	@Override
	public final void onResult(long id, String leftInfo, String rightInfo,
			String status1) {
		startFight(id, leftInfo, rightInfo, status1, 3);
	}
}
