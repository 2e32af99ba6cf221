/*
 * Drives two guild-league scenarios through the app's screens against the test server and checks
 * what the guild sub-league and the guild's battle list show. Both tests reach the sub-league the
 * same way, through subLeague: the guild page's menu, the league field, the guild league, then its
 * single table cell. In each screen, rows are found by their text with rowOf and opened with a
 * simulated item click, and follow starts the next screen as the host would. The first test checks
 * a guild with no match. The second sets up two guilds with direct server calls, has the app's
 * player take the last free place and enrol, then checks that exactly one match is counted and
 * listed.
 */
package com.quaravio.arena;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;

public class GuildBattleTest extends GameTest {
	@Test
	public void theGuildLeagueLeadsToTheGuildsSubLeagueAndItsBattles() throws Exception {
		ViewGroupActivity page = GuildPageTest.createGuild(GuildPageTest.founder(), "Lancers");
		// The sub-league steps read the new guild from the game manager, so this waits until the
		// manager holds data for the page's group id.
		waitFor(() -> page.gameManager.lookupFeature(page.groupId) != null);
		// the guild sub-league, led by the guild's chairman, lists the guild without a match yet
		GuildSubLeagueActivity sub = subLeague(page);
		assertEquals("League A", ((TextView) sub.findViewById(R.id.subleague_title)).getText().toString());
		ListView guilds = (ListView) sub.findViewById(R.id.subleague_league_list);
		// Short-circuiting matters here: the adapter is null until the list is filled, and
		// GuildPageTest.shows would dereference it.
		waitFor(() -> guilds.getAdapter() != null && GuildPageTest.shows(guilds, "Lancers"));
		// rowOf only stops on a match, so it relies on the wait above having shown that the row
		// exists.
		int at = rowOf(guilds, "Lancers");
		// getView with a null convertView builds a fresh row. The same view is then passed to
		// performItemClick so the click carries a real row.
		View row = guilds.getAdapter().getView(at, null, guilds);
		// A guild with no match yet counts 0 wins.
		assertEquals("0", ((TextView) row.findViewById(R.id.subleague_league_win)).getText().toString());

		// its row opens the guild's battles: none, as the guild has not enrolled a team
		guilds.performItemClick(row, at, at);
		GuildBattleActivity battles = follow(sub, GuildBattleActivity.class);
		assertEquals("League battles of Lancers",
				((TextView) battles.findViewById(R.id.battle_title)).getText().toString());
		ListView list = (ListView) battles.findViewById(R.id.battle_list);
		waitFor(() -> list.getAdapter() != null);
		// Zero rows, because the guild never enrolled a team.
		assertEquals(0, list.getAdapter().getCount());
	}

	/**
	 * Returns the index of the first adapter row whose freshly built view contains a TextView with
	 * exactly this text, checked with GuildPageTest.has. The loop has no end condition of its own,
	 * so callers must first make sure the text is shown.
	 */
	static int rowOf(ListView list, String text) {
		int row = 0;
		while (!GuildPageTest.has(list.getAdapter().getView(row, null, list), text)) {
			row++;
		}
		return row;
	}

	@Test
	public void aFullLeagueTeamEnrolsAndMeetsTheEnrolledGuild() throws Exception {
		// The app's player is created before the two guilds, which are set up through direct
		// server calls and not through the app.
		MainActivity main = createPlayer(startGame());
		// the Ravens' chairman and four members who took their places: enrolled
		SocialSteps.Player ravens = GuildPageTest.found("Ravens", 4);
		for (int i = 1; i <= 4; i++) {
			new SocialSteps.Player("Ravens" + i, "pw", false).call("group", 14, new JSONObject().put("ID", GuildPageTest.idOf(ravens)));
		}
		// The chairman's call comes after the four members' calls.
		ravens.call("group", 23, new JSONObject().put("RSLT", ""));
		// the Pikes: three members have taken places; the player joins as an officer
		SocialSteps.Player pikes = GuildPageTest.found("Pikes", 3);
		// The Pikes' id is read once and reused for the members' calls, the app's status request
		// and the page that opens.
		String id = GuildPageTest.idOf(pikes);
		for (int i = 1; i <= 3; i++) {
			new SocialSteps.Player("Pikes" + i, "pw", false).call("group", 14, new JSONObject().put("ID", id));
		}
		game().sendGroupStatus(id, 1);
		// The chairman's calls that follow need the app player's title as their MID. The wait
		// ensures the player's group has been set before the title is read.
		waitFor(() -> game().getCurrentGame().getGroup() != null);
		String me = game().getCurrentGame().getTitle();
		pikes.call("group", 5, new JSONObject().put("ID", id).put("MID", me));
		pikes.call("group", 6, new JSONObject().put("ID", id).put("MID", me));

		// the League tab: the fifth place is free; the player takes it and enrols the team
		main.openGroup(id, false);
		ViewGroupActivity page = follow(main, ViewGroupActivity.class);
		// The page attaches click listeners only once its data is loaded. Clicking the tab or
		// places before that would do nothing.
		waitFor(() -> page.findViewById(R.id.league_enroll).hasOnClickListeners());
		page.findViewById(R.id.tab_league).performClick();
		ImageView last = (ImageView) page.findViewById(R.id.member_icon4);
		// Waits for the fourth place to be drawn first. Otherwise the null fifth icon checked next
		// could just mean "not loaded yet" instead of "free".
		waitFor(() -> ((ImageView) page.findViewById(R.id.member_icon3)).getDrawable() != null);
		assertEquals(null, last.getDrawable());
		// Tapping the free place and refreshing should put the player's own icon there, which the
		// wait after the refresh checks.
		last.performClick();
		page.findViewById(R.id.league_refresh).performClick();
		waitFor(() -> last.getDrawable() != null);
		page.findViewById(R.id.league_enroll).performClick();
		page.findViewById(R.id.league_refresh).performClick();
		ListView reports = (ListView) page.findViewById(R.id.list_league_report);
		// The enrolment counts once the Ravens appear in the league report list after a second
		// refresh.
		waitFor(() -> GuildPageTest.shows(reports, "Ravens"));

		// the guild league: the two guilds' sub-league counts the match, and the Pikes' battles list it
		GuildSubLeagueActivity sub = subLeague(page);
		ListView guilds = (ListView) sub.findViewById(R.id.subleague_league_list);
		waitFor(() -> guilds.getAdapter() != null && GuildPageTest.shows(guilds, "Pikes"));
		int row = rowOf(guilds, "Pikes");
		View pikesRow = guilds.getAdapter().getView(row, null, guilds);
		// Adds wins and losses so the check holds whichever guild won. For example, 1 win and 0
		// losses gives 1.
		assertEquals(1, Integer.parseInt(((TextView) pikesRow.findViewById(R.id.subleague_league_win)).getText().toString())
				+ Integer.parseInt(((TextView) pikesRow.findViewById(R.id.subleague_league_lose)).getText().toString()));
		guilds.performItemClick(pikesRow, row, row);
		GuildBattleActivity battles = follow(sub, GuildBattleActivity.class);
		ListView list = (ListView) battles.findViewById(R.id.battle_list);
		waitFor(() -> list.getAdapter() != null);
		// The single match between Pikes and Ravens.
		assertEquals(1, list.getAdapter().getCount());
	}

	/** The menu's league field, its guild league and the one sub-league there. */
	private static GuildSubLeagueActivity subLeague(ViewGroupActivity page) {
		SocialSteps.pickMenu(page, R.id.l_match);
		LeagueFieldActivity field = follow(page, LeagueFieldActivity.class);
		field.findViewById(R.id.leaguefield_guild).performClick();
		GuildLeagueActivity league = follow(field, GuildLeagueActivity.class);
		GridView table = (GridView) league.findViewById(R.id.league_main);
		// The guild league shows one sub-league cell. The wait ensures that cell exists before
		// getView(0) builds it.
		waitFor(() -> table.getAdapter() != null && table.getAdapter().getCount() == 1);
		// The click goes to a view built fresh by the adapter, so it depends on that view handling
		// the click itself.
		table.getAdapter().getView(0, null, table).performClick();
		return follow(league, GuildSubLeagueActivity.class);
	}
}
