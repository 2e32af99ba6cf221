/*
 * Lists the battles of one board, using the id, key and name passed in the intent. If the board
 * has no battles for the key yet, it shows loading, requests them and waits for onAdded. onAdded
 * fills the list once an event with code 33 arrives and the battles are present. Row results come
 * back through ResultListener to startFight or viewAvatar.
 */
package com.quaravio.arena;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.quaravio.model.BattleBoard;
import com.quaravio.model.ResultListener;
import com.quaravio.request.ChangeEvent;

import java.util.ArrayList;

public class BattleActivity extends NavActivity implements ResultListener {
	private ListView listView;
	private TextView titleView;
	private String battleId, battleKey;
	private BattleBoard battle;

	@Override
	public final void onAdded(ChangeEvent event) {
		super.onAdded(event);

		// The board is read again from the game manager because the earlier reference may have
		// been fetched before the data arrived.
		if (event.containsAny(33)) {
			battle = gameManager.getBadgeByKey(battleId);
			if (battle.findBattles(battleKey) != null) { // loaded battles 
				showNextDialog();
			}
		}
	}
	
	@Override
	public final void onFailure(String id) {
		viewAvatar(id);
	}

	@Override
	public final void onResult(long enemyId, final String resp, String name,
			String levels) {
		// Passes the row's values on unchanged, with a fixed final argument of 3.
		startFight(enemyId, resp, name, levels, 3);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.initNav(savedInstanceState);
		setContentView(R.layout.battle_activity);
		
		titleView = (TextView) findViewById(R.id.battle_title);
		listView = (ListView) findViewById(R.id.battle_list);

		String title = getIntent().getStringExtra("NAME");
		titleView.setText(getString(R.string.txt_group_battle_title, title));

		battleId = getIntent().getStringExtra("ID");
		battleKey = getIntent().getStringExtra("KEY");
		
		//load battle board if necessary
		battle = gameManager.getBadgeByKey(battleId);
		
		// With battles missing, the request is sent and the list is filled later in onAdded
		// instead.
		if (battle.findBattles(battleKey) == null) {
			showBlockingLoading(getString(R.string.txt_msg_loading));
			gameManager.sendLeague(battleId);
		}
		else { // loaded battles 
			 showNextDialog();
		}
		 
	}

	/**
	 * Builds a new adapter on each call, using the current game's title and this activity as row
	 * listener.
	 */
	private void showNextDialog() {
		ArrayList us = battle.findBattles(battleKey);
		
		BattleListAdapter adapter = new BattleListAdapter(this, gameManager
				.getCurrentGame().getTitle(), us,true);
		adapter.setListener(this);

		listView.setAdapter(adapter);
	}
}
