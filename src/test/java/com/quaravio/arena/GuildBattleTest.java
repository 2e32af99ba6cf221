package com.quaravio.arena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

public class GuildBattleTest extends GameTest {
	@Test
	public void theGuildLeagueLeadsToTheGuildsSubLeagueAndItsBattles() throws Exception {
		ViewGroupActivity page = GuildPageTest.createGuild(GuildPageTest.founder(), "Lancers");
		waitFor(() -> page.gameManager.lookupFeature(page.groupId) != null);
		SocialSteps.pickMenu(page, R.id.l_match);
		LeagueFieldActivity field = follow(page, LeagueFieldActivity.class);
		field.findViewById(R.id.leaguefield_guild).performClick();
		GuildLeagueActivity league = follow(field, GuildLeagueActivity.class);

		// the guild sub-league, led by the guild's chairman, lists the guild without a match yet
		GridView table = (GridView) league.findViewById(R.id.league_main);
		waitFor(() -> table.getAdapter() != null && table.getAdapter().getCount() == 1);
		table.getAdapter().getView(0, null, table).performClick();
		GuildSubLeagueActivity sub = follow(league, GuildSubLeagueActivity.class);
		assertEquals("League A", ((TextView) sub.findViewById(R.id.subleague_title)).getText().toString());
		ListView guilds = (ListView) sub.findViewById(R.id.subleague_league_list);
		waitFor(() -> guilds.getAdapter() != null && guilds.getAdapter().getCount() == 1);
		View row = guilds.getAdapter().getView(0, null, guilds);
		assertTrue(GuildPageTest.has(row, "Lancers"));
		assertEquals("0", ((TextView) row.findViewById(R.id.subleague_league_win)).getText().toString());

		// its row opens the guild's battles (the stand-in keeps no guild league match)
		guilds.performItemClick(row, 0, 0);
		GuildBattleActivity battles = follow(sub, GuildBattleActivity.class);
		assertEquals("League battles of Lancers",
				((TextView) battles.findViewById(R.id.battle_title)).getText().toString());
		ListView list = (ListView) battles.findViewById(R.id.battle_list);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(0, list.getAdapter().getCount());
	}
}
