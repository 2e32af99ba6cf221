package com.quaravio.arena;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;

import org.junit.Test;

public class GuildMineTest extends GameTest {
	@Test
	public void aGuildOfFewerThanTenMembersCannotStartAMine() throws Exception {
		ViewGroupActivity page = GuildPageTest.createGuild(GuildPageTest.founder(), "Miners");
		waitFor(() -> page.gameManager.lookupFeature(page.groupId) != null);
		page.findViewById(R.id.group_mine).performClick();
		GroupMineActivity mine = follow(page, GroupMineActivity.class);
		GridView slots = (GridView) mine.findViewById(R.id.group_mines);
		waitFor(() -> slots.getAdapter() != null && slots.getAdapter().getCount() == 6);

		// the chairman alone: the first mine needs 10 members
		View cell = slots.getAdapter().getView(0, null, slots);
		slots.performItemClick(cell, 0, 0);
		assertEquals("The guild needs 10 members for each of its mines and 10 more for a new one.", GuildRulesTest.shown());
		assertEquals(View.GONE, cell.findViewById(R.id.choose_3).getVisibility());
	}
}
