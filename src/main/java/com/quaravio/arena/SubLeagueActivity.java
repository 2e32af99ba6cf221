/*
 * Shows the fighters of one league and opens a battle screen for the one tapped. onCreate sets the
 * title from the "TYPE" extra and looks up the league by the "ID" extra. When the league is not
 * cached it requests it and waits for event 33, where onAdded repeats the lookup. showNextDialog
 * then binds the fighters to the list.
 */
package com.quaravio.arena;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.quaravio.model.BattleBoard;
import com.quaravio.model.Fighter;
import com.quaravio.request.ChangeEvent;

import java.util.ArrayList;

public class SubLeagueActivity extends NavActivity implements AdapterView.OnItemClickListener
{

	private TextView titleView;
	private ListView leagueListView;

	private BattleBoard league;
	private String leagueId;

	/**
	 * Prefixes the name with a placeholder character that is drawn as the
	 * platform icon (android for 2, apple otherwise).
	 */
	SpannableString withPlatformIcon(String name, int platform)
	{
		// The leading "1" is only a placeholder; the ImageSpan covers that single character. Flag
		// 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
		SpannableString text = new SpannableString("1" + name);
		int icon = platform == 2 ? R.drawable.android : R.drawable.apple;
		text.setSpan(new ImageSpan(this, icon), 0, 1, 33);
		return text;
	}

	private void showNextDialog()
	{
		ArrayList items = league.getFighters();
		SubLeagueAdapter adapter = new SubLeagueAdapter(this, items);
		leagueListView.setAdapter(adapter);
		leagueListView.setOnItemClickListener(this);
	}

	@Override
	public final void onAdded(ChangeEvent event)
	{
		super.onAdded(event);

		if (event.containsAny(33)) {
			// If the league is still missing after the event, the loading state stays until a
			// later event 33.
			league = gameManager.getBadgeByKey(leagueId);
			if (league != null) {
				showNextDialog();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.initNav(savedInstanceState);
		setContentView(R.layout.subleague_activity);
		leagueListView = (ListView) findViewById(R.id.subleague_league_list);
		titleView = (TextView) findViewById(R.id.subleague_title);

		// Types 0 to 5 pick a title; any other type leaves the layout's title unchanged.
		switch (getIntent().getIntExtra("TYPE", 0)) {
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
		default:
			break;
		}
		leagueId = getIntent().getStringExtra("ID");
		league = gameManager.getBadgeByKey(leagueId);
		if (league == null) {
			showBlockingLoading(getString(R.string.txt_msg_loading));
			gameManager.sendLeague(leagueId);
		} else {
			showNextDialog();
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		TextView leagueNameText = (TextView) view.findViewById(R.id.subleague_league_name);
		Intent intent = new Intent(this, BattleActivity.class);
		intent.putExtra("ID", leagueId);
		// substring(1) strips the one-character icon placeholder added by withPlatformIcon, which
		// assumes every name row starts with it.
		intent.putExtra("NAME", leagueNameText.getText().toString().substring(1));
		// position indexes the same fighter list that showNextDialog gave to the adapter.
		intent.putExtra("KEY", ((Fighter) league.getFighters().get(position)).getKey2());
		startActivity(intent);
	}
}
