/*
 * Shows one league's table of players for the league id passed in the intent. onCreate sets the
 * title from the TYPE extra, then draws a cached league only if it is present and already marked
 * loaded; otherwise it sends a request and waits. onAdded takes the reply on event 44 and builds
 * the table, and a row click opens GuildBattleActivity for that player.
 */
package com.quaravio.arena;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.quaravio.model.PlayerRecord;
import com.quaravio.model.Tournament;
import com.quaravio.request.ChangeEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuildSubLeagueActivity extends NavActivity implements
		AdapterView.OnItemClickListener {
	private static final String EXTRA_ID = "ID";
	private static final String EXTRA_NAME = "NAME";
	private static final String EXTRA_KEY = "KEY";
	private static final String EXTRA_TYPE = "TYPE";
	private ListView rankList;
	private String guildId;
	private Tournament guild;
	private boolean guildLoaded;
	/**
	 * Keys and view ids pair by index: the value stored under mapKeys[i] fills the view viewIds[i]
	 * in each row.
	 */
	private String[] mapKeys = { "rank", "name", "win", "lose" };
	private int[] viewIds = { R.id.subleague_league_rank,
			R.id.subleague_league_name, R.id.subleague_league_win,
			R.id.subleague_league_lose };
	private TextView titleView;

	/**
	 * Builds one row per player; the rank column is the 1-based list position, so the third player
	 * shows 3 whatever its record holds.
	 */
	private void showNextDialog() {
		ArrayList players = guild.getPlayers();
		List<Map<String, String>> mapItems = new ArrayList<Map<String, String>>();

		for (int index = 0; index < players.size(); ++index) {
			PlayerRecord guildRecord = (PlayerRecord) players.get(index);

			Map<String, String> mapItem = new HashMap<String, String>();

			mapItem.put(mapKeys[0], "" + (index + 1));
			mapItem.put(mapKeys[1], "" + guildRecord.getName());
			mapItem.put(mapKeys[2], "" + guildRecord.getWins());
			mapItem.put(mapKeys[3], "" + guildRecord.getLosses());

			mapItems.add(mapItem);
		}

		SimpleAdapter imageAdapter = new SimpleAdapter(this, mapItems,
				R.layout.subleague_item, mapKeys, viewIds);
		rankList.setAdapter(imageAdapter);
		rankList.setOnItemClickListener(this);
	}

	@Override
	public final void onAdded(ChangeEvent event) {
		super.onAdded(event);
		// The league is looked up again by the id from the intent and drawn only when found.
		if (event.containsAny(44)) {
			guild = gameManager.getFolderByName(guildId);
			if (guild != null) {
				guildLoaded = true;
				showNextDialog();
			}
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.initNav(bundle);
		setContentView(R.layout.subleague_activity);

		rankList = (ListView) findViewById(R.id.subleague_league_list);
		titleView = (TextView) findViewById(R.id.subleague_title);

		TextView textView = (TextView) findViewById(R.id.subleague_league_title_name);
		textView.setText(getString(R.string.txt_msg_guild_name));

		textView = (TextView) findViewById(R.id.subleague_league_title_level);
		textView.setVisibility(View.GONE);

		// Types 0 to 5 each pick a title; any other type leaves the title text from the layout.
		switch (getIntent().getIntExtra(EXTRA_TYPE, 0)) {
		case 0:
			titleView.setText(getString(R.string.txt_league_a));
			break;
		case 1:
			titleView.setText(getString(R.string.txt_league_b));
			break;
		case 2:
			titleView.setText(getString(R.string.txt_league_c));
			break;
		case 3:
			titleView.setText(getString(R.string.txt_league_d));
			break;
		case 4:
			titleView.setText(getString(R.string.txt_league_e));
			break;
		case 5:
			titleView.setText(getString(R.string.txt_league_f));
			break;
		}

		guildId = getIntent().getStringExtra(EXTRA_ID);
		guild = gameManager.getFolderByName(guildId);

		if (guild != null && guildLoaded) {
			showNextDialog();
		} else {
			showBlockingLoading(getString(R.string.txt_msg_loading));
			gameManager.sendLeagueByKey(guildId);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long paramLong) {
		TextView nameView = (TextView) view
				.findViewById(R.id.subleague_league_name);

		Intent intent = new Intent(GuildSubLeagueActivity.this,
				GuildBattleActivity.class);

		intent.putExtra(EXTRA_ID, guildId);
		intent.putExtra(EXTRA_NAME, nameView.getText());

		// The player is read from guild.getPlayers() at the clicked position, which matches the
		// row because showNextDialog builds the rows in that same order.
		PlayerRecord guildRecord = (PlayerRecord) guild.getPlayers().get(
				position);
		intent.putExtra(EXTRA_KEY, guildRecord.getId());

		startActivity(intent);
	}
}
