/*
 * Builds a tower and then a property mine in a ten-member guild through the guild mine screen,
 * paid from gold and items the chairman donated. The chairman is the app's own player, logged in
 * again over the server from the saved login. The donations go straight to the server, and the
 * guild page is then refreshed until the app shows the guild's 300 gold. The slot helper reads
 * mine slots from the game manager's model rather than from the drawn cells.
 */
package com.quaravio.arena;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;

import com.quaravio.model.RankedMatch;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class GuildMineBuildTest extends GameTest {
	@Test
	public void aGuildOfTenBuildsATowerAndAPropertyMineFromItsGoldAndStorage() throws Exception {
		ViewGroupActivity page = GuildPageTest.createGuild(GuildPageTest.founder(), "Masons");
		waitFor(() -> page.gameManager.lookupFeature(page.groupId) != null);
		String name = game().getCurrentGame().getName();
		String[] login = SocialSteps.savedLogin();
		SocialSteps.Player chairman = new SocialSteps.Player(login[0], login[1], false);
		JSONObject guild = new JSONObject().put("ID", page.groupId);
		// Nine members plus the chairman make ten, the size the mine rules ask for a first mine.
		GuildPageTest.join(page.groupId, chairman, "Mason", 9);
		// the chairman gives the guild 300 gold and the tower's wood, iron and stone
		chairman.call("grphs", 1, new JSONObject(guild.toString()).put("CNT", 300));
		// Each entry is split at its last colon. For example, "9:12:20" gives item "9:12": the
		// server gives the player 20 of it, and the chairman donates 20.
		for (String item : new String[] { "9:12:20", "9:13:10", "9:17:10" }) {
			server.giveItem(name, item.substring(0, item.lastIndexOf(':')), 20);
			chairman.call("grphs", 0, new JSONObject(guild.toString()).put("ITEM", item).put("CNT", Integer.parseInt(item.substring(item.lastIndexOf(':') + 1))));
		}
		page.findViewById(R.id.member_refresh).performClick();
		// The refresh reloads the guild. The wait ends once the app's model shows the 300 donated
		// gold.
		waitFor(() -> page.gameManager.lookupFeature(page.groupId).getExtraCount() == 300);

		GroupMineActivity mine = GuildMineTest.openMine(page);
		GridView slots = (GridView) mine.findViewById(R.id.group_mines);
		// Waits for all six slot cells to be laid out, so getChildAt(0) and getChildAt(1) are not
		// null.
		waitFor(() -> slots.getChildCount() == 6);

		// no tower stands: the first slot offers the tower, which costs the guild its gold and materials
		slots.performItemClick(slots.getChildAt(0), 0, 0);
		View tower = slots.getChildAt(0).findViewById(R.id.tower);
		ItemSteps.tap(tower);
		// The tower costs 200 of the 300 gold, so after the build the guild's gold falls to 300 -
		// 200 = 100.
		assertEquals("Build a tower? Gold 300/200, iron 10/10, wood 20/20, stone 10/10.", GuildRulesTest.shown());
		ItemSteps.confirm();
		// The build counts as done once slot 0's content type changes. Its type is then checked.
		waitFor(() -> slot(mine, 0).getContentType() == 14);
		assertEquals(10, slot(mine, 0).getType());
		assertEquals(100, mine.gameManager.lookupFeature(mine.groupId).getExtraCount());
		assertEquals(0, mine.gameManager.lookupFeature(mine.groupId).getValueFor(12));

		// the property mine is paid from the guild's gold too: the 100 left build it on the second slot
		slots.performItemClick(slots.getChildAt(1), 1, 1);
		ItemSteps.tap(slots.getChildAt(1).findViewById(R.id.property_mine));
		assertEquals("Build a property mine? Gold 100/100, iron 0/0, wood 0/0, stone 0/0.", GuildRulesTest.shown());
		ItemSteps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
		// The property mine costs all 100 remaining gold, leaving 100 - 100 = 0.
		waitFor(() -> slot(mine, 1).getType() == 50);
		assertEquals(0, mine.gameManager.lookupFeature(mine.groupId).getExtraCount());
	}

	/**
	 * Reads slot i of the guild's model, cast to RankedMatch.
	 */
	private static RankedMatch slot(GroupMineActivity mine, int i) {
		return (RankedMatch) mine.gameManager.lookupFeature(mine.groupId).getSlots().get(i);
	}
}
