/*
 * Checks who may start a guild mine. A guild with only its chairman is refused with a message, and
 * its first slot shows no choice row. In a nine-member guild given a point of honour, the app's
 * player, holding an officer place, sees the choice. openMine is shared with GuildMineBuildTest:
 * it opens the mine screen and waits for all six slots.
 */
package com.quaravio.arena;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;

public class GuildMineTest extends GameTest {
	@Test
	public void aGuildOfFewerThanTenMembersCannotStartAMine() throws Exception {
		ViewGroupActivity page = GuildPageTest.createGuild(GuildPageTest.founder(), "Miners");
		waitFor(() -> page.gameManager.lookupFeature(page.groupId) != null);
		GridView slots = (GridView) openMine(page).findViewById(R.id.group_mines);

		// the chairman alone: the first mine needs 10 members
		View cell = slots.getAdapter().getView(0, null, slots);
		slots.performItemClick(cell, 0, 0);
		// GuildRulesTest.shown reads the text of the dialog the click opened.
		assertEquals("The guild needs 10 members for each of its mines and 10 more for a new one.", GuildRulesTest.shown());
		assertEquals(View.GONE, cell.findViewById(R.id.choose_3).getVisibility());
	}

	@Test
	public void anOfficerOfTheFirstGuildMayStartAMine() throws Exception {
		MainActivity main = createPlayer(startGame());
		// DiggersChief and eight members make nine. The app's player, taken in below, makes ten.
		SocialSteps.Player chief = GuildPageTest.found("Diggers", 8);
		String id = GuildPageTest.idOf(chief);
		chief.call("grphs", 1, new JSONObject().put("CNT", 1).put("ID", id)); // a point of honour: the first guild
		game().sendGroupStatus(id, 1);
		waitFor(() -> game().getCurrentGame().getGroup() != null);
		// Both chairman calls need the app player's title, which is set only after the wait above.
		chief.call("group", 5, new JSONObject().put("ID", id).put("MID", game().getCurrentGame().getTitle()));
		chief.call("group", 6, new JSONObject().put("ID", id).put("MID", game().getCurrentGame().getTitle()));
		main.openGroup(id, false);
		ViewGroupActivity page = follow(main, ViewGroupActivity.class);
		// Waits for both the page's rank label and the player's rank in the guild before opening
		// the mine. The mine's choice depends on that loaded state.
		waitFor(() -> "1".equals(((TextView) page.findViewById(R.id.group_rank)).getText().toString())
				&& game().getCurrentGame().getGroupRank(id) == 3);

		GridView slots = (GridView) openMine(page).findViewById(R.id.group_mines);
		View cell = slots.getAdapter().getView(0, null, slots);
		slots.performItemClick(cell, 0, 0);
		assertEquals(View.VISIBLE, cell.findViewById(R.id.choose_3).getVisibility());
	}

	/** The guild page's mine button opens the guild mine, once its six slots are loaded. */
	static GroupMineActivity openMine(ViewGroupActivity page) {
		page.findViewById(R.id.group_mine).performClick();
		GroupMineActivity mine = follow(page, GroupMineActivity.class);
		GridView slots = (GridView) mine.findViewById(R.id.group_mines);
		// The adapter is null until the mine screen is filled, so it is checked before its count.
		waitFor(() -> slots.getAdapter() != null && slots.getAdapter().getCount() == 6);
		return mine;
	}
}
