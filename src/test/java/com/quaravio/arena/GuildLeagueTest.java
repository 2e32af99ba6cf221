/*
 * Checks the guild rank list: a guild created through the app appears in the list, and its row
 * opens that guild's page.
 */
package com.quaravio.arena;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GuildLeagueTest extends GameTest {
	@Test
	public void theGuildRankListShowsAGuildAndItsRowOpensTheGuildPage() throws Exception {
		ViewGroupActivity own = GuildPageTest.createGuild(GuildPageTest.founder(), "Lancers");
		waitFor(() -> own.gameManager.lookupFeature(own.groupId) != null);
		// The league screen is built directly, not reached through menus, so it starts with no
		// extras.
		GuildLeagueActivity league = Robolectric.buildActivity(GuildLeagueActivity.class).setup().get();
		league.findViewById(R.id.league_btn_rank).performClick();
		ListView ranks = (ListView) league.findViewById(R.id.league_rank_list);
		waitFor(() -> ranks.getAdapter() != null && GuildPageTest.shows(ranks, "Lancers"));

		// Clicks position 0 with no view. The groupId check afterwards shows that the first row is
		// Lancers.
		ranks.performItemClick(null, 0, 0);
		ViewGroupActivity page = follow(league, ViewGroupActivity.class);
		assertEquals(own.groupId, page.groupId);
	}
}
