/*
 * Sets up a strong champion and a rival already enrolled in the league, then logs in as the
 * champion. The test enrols him, fights the first listed rival, and skips the fight to its win.
 * Back on the league screen it checks three things in turn: the button now reads as matches, the
 * rival's sub-league lists the champion with one win, and his row opens a battle record naming the
 * rival.
 */
package com.quaravio.arena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.quaravio.request.RequestUtils;

import org.json.JSONObject;
import org.junit.Test;

public class LeagueTest extends GameTest {
	@Test
	public void aWonLeagueFightEnrolsThePlayerAndTheLeagueShowsHim() throws Exception {
		// a champion, far stronger than the rival: a big quest handed in raises his level and stats
		server.createAccount("Champ", RequestUtils.md5("secret1"), 1);
		// TTL 0 and EXP 5000 give the quest the experience that lifts Champ far above Rival once
		// it is handed in.
		server.addTask("Champ", new JSONObject().put("KEY", "q1").put("NAME", "Drill").put("EXP", 5000).put("TTL", 0));
		// Handing in the quest through a direct task request applies the reward before the app
		// ever logs in.
		new SocialSteps.Player("Champ", RequestUtils.md5("secret1"), false).call("task", 0, new JSONObject().put("TSK", "q1"));
		// the rival enrolled already, by a won league fight of his own
		server.createAccount("Rival", "pw", 1);
		// Rival's own won league fight against Champ is what enrols him, so he leads a sub-league.
		new SocialSteps.Player("Rival", "pw", false).call("league", 4,
				new JSONObject().put("RSLT", new JSONObject().put("WIN", true).put("DEFNM", "Champ")));
		EnterGameActivity enter = startGame();
		enter.findViewById(R.id.login).performClick();
		LoginActivity login = follow(enter, LoginActivity.class);
		((EditText) login.findViewById(R.id.username)).setText("Champ");
		((EditText) login.findViewById(R.id.psw)).setText("secret1");
		login.findViewById(R.id.login).performClick();
		MainActivity main = follow(enter, MainActivity.class);

		SocialSteps.pickMenu(main, R.id.l_match);
		LeagueFieldActivity field = follow(main, LeagueFieldActivity.class);
		field.findViewById(R.id.leaguefield_personal).performClick();
		LeagueActivity league = follow(field, LeagueActivity.class);
		TextView enrol = (TextView) league.findViewById(R.id.league_btn_enroll);
		// The button reads as Enroll only once the league state has loaded for a player not yet
		// enrolled.
		waitFor(() -> league.getString(R.string.txt_league_Enroll).equals(enrol.getText().toString()));

		// enrolling: the rivals, a fight with the first, won
		enrol.performClick();
		waitFor(() -> "Rival".equals(league.nameView.getText().toString()));
		league.findViewById(R.id.league_enroll_pk).performClick();
		FightingActivity fight = follow(league, FightingActivity.class);
		FightSteps.Screen screen = FightSteps.show(fight);
		// Skipping jumps to the result, and the test waits for the win text on the fight surface.
		fight.findViewById(R.id.skip).performClick();
		waitFor(() -> screen.shows(fight.getString(R.string.txt_msg_win)));
		// Destroying the surface ends the fight screen so control goes back to the league flow.
		fight.surfaceDestroyed(screen);

		// back on the league screen: the player has his matches, and the sub-league that the rival
		// leads lists him with his win, whose record his row opens
		field.findViewById(R.id.leaguefield_personal).performClick();
		LeagueActivity again = follow(field, LeagueActivity.class);
		GridView table = (GridView) again.findViewById(R.id.league_main);
		// Rival's sub-league is the only one, so the grid holds one entry.
		waitFor(() -> table.getAdapter() != null && table.getAdapter().getCount() == 1);
		assertEquals(again.getString(R.string.txt_league_match),
				((TextView) again.findViewById(R.id.league_btn_enroll)).getText().toString());
		View top = table.getAdapter().getView(0, null, table);
		assertTrue(GuildPageTest.has(top, "Rival"));
		top.performClick();
		SubLeagueActivity sub = follow(again, SubLeagueActivity.class);
		ListView fighters = (ListView) sub.findViewById(R.id.subleague_league_list);
		waitFor(() -> fighters.getAdapter() != null && fighters.getAdapter().getCount() == 2);
		// The two rows come in no fixed order, so the row whose text contains "1Champ" is picked.
		int row = GuildPageTest.has(fighters.getAdapter().getView(0, null, fighters), "1Champ") ? 0 : 1;
		View champ = fighters.getAdapter().getView(row, null, fighters);
		assertEquals("1", ((TextView) champ.findViewById(R.id.subleague_league_win)).getText().toString());
		// Clicking Champ's row opens the record of his battles.
		fighters.performItemClick(champ, row, row);
		BattleActivity battles = follow(sub, BattleActivity.class);
		ListView list = (ListView) battles.findViewById(R.id.battle_list);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		// The single battle is the one against Rival.
		assertTrue(GuildPageTest.shows(list, "Rival"));
	}
}
