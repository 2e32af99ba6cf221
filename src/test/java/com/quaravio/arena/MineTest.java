package com.quaravio.arena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.quaravio.model.Slot2;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MineTest extends GameTest {
	@Test
	public void buildsAWoodMineMinesHurriesItAndGathersTheWood() throws Exception {
		MainActivity main = ItemSteps.login(server, "Digger", "9:12:10");
		server.setLevel("Digger", 20);
		// The level is raised on the server, and only a new login carries it to the client.
		game().sendLogin("Digger", "secret1", true);
		waitFor(() -> game().getCurrentGame().getAttack() == 20);
		// The login replaced the main screen; later clicks must go to the new one.
		main = follow(main, MainActivity.class);

		main.findViewById(R.id.mine).performClick();
		MineActivity mine = follow(main, MineActivity.class);
		GridView grid = (GridView) mine.findViewById(R.id.mines);
		TextView wood = (TextView) mine.findViewById(R.id.mine_num_wood);
		waitFor(() -> grid.getChildCount() > 0);
		assertEquals("x 10", wood.getText().toString());

		// the empty first slot: its build panel, the wood mine, confirm (300 gold and the 10 wood)
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		ItemSteps.tap(grid.getChildAt(0).findViewById(R.id.wood_mine));
		assertEquals("Build a wood mine? Your level: 20", GuildRulesTest.shown());
		ItemSteps.confirm();
		// The wood count falling to x 0 shows the server accepted the build.
		waitFor(() -> "x 0".equals(wood.getText().toString()));
		assertEquals(200, game().getCurrentGame().getGold());

		// the built mine starts its first mode (an hour), then is hurried for a gold a minute
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		ItemSteps.tap(grid.getChildAt(0).findViewById(R.id.mode1));
		waitFor(() -> state(mine) == 3);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		ItemSteps.tap(grid.getChildAt(0).findViewById(R.id.speed_up));
		Dialog hurry = ShadowDialog.getLatestDialog();
		int cost = Integer.parseInt(((TextView) hurry.findViewById(R.id.tv_deduct)).getText().toString());
		// A minute boundary may pass between starting the mode and opening the dialog, so either
		// count is accepted.
		assertTrue(cost == 59 || cost == 60); // whole minutes left of the hour
		hurry.findViewById(R.id.confirm_speed).performClick();
		// The cost is read before confirming, so gold must fall by exactly the shown amount, e.g.
		// 200 - 60 = 140.
		waitFor(() -> game().getCurrentGame().getGold() == 200 - cost);

		// the finished mine is gathered: ten wood, shown in a dialog and in the count
		waitFor(() -> state(mine) == 4);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		waitFor(() -> "x 10".equals(wood.getText().toString()));
		Dialog gathered = ShadowDialog.getLatestDialog();
		assertEquals("10", ((TextView) gathered.findViewById(R.id.gather_count)).getText().toString());
		// Gathering empties the mine, but the slot keeps its built mine.
		assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.mine).getVisibility());
	}

	/** The state of the first slot as the client derives it: 3 mining, 4 ready to gather. */
	private static int state(MineActivity mine) {
		return ((Slot2) mine.gameManager.getCurrentGame().expandLandSlots().get("1")).getState();
	}
}
