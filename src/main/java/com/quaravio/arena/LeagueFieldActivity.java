/*
 * Offers a choice between the personal league and the guild league, opening LeagueActivity or
 * GuildLeagueActivity when the matching image button is tapped.
 */
package com.quaravio.arena;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

public class LeagueFieldActivity extends NavActivity implements View.OnClickListener {
	
	private ImageButton personalButton;
	private ImageButton guildButton;

	@Override
	public void onClick(View v) {
		// Taps on any other view id are ignored.
		switch (v.getId()) {
		case R.id.leaguefield_personal:
			startActivity(new Intent(this, LeagueActivity.class));
			break;
		case R.id.leaguefield_guild:
			startActivity(new Intent(this, GuildLeagueActivity.class));
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedState) {
		super.initNavWithState(savedState, false);
		setContentView(R.layout.leaguefield_activity);
		this.personalButton = (ImageButton) findViewById(R.id.leaguefield_personal);
		this.guildButton = (ImageButton) findViewById(R.id.leaguefield_guild);
		this.personalButton.setOnClickListener(this);
		this.guildButton.setOnClickListener(this);
	}
}
