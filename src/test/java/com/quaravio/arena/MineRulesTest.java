package com.quaravio.arena;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;

import com.quaravio.model.Slot2;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Each refusal is checked on both sides: client gold and the server's GLD stay equal when a
 * request is refused or never sent.
 */
public class MineRulesTest extends GameTest {
	@Test
	public void belowLevel20NoMineIsBuiltWithoutWoodTheServerRefusesItAndAHurryNeedsTheGold() throws Exception {
		MainActivity main = ItemSteps.login(server, "Novice");
		GridView grid = openMine(main);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		assertEquals(main.getString(R.string.txt_error_can_not_build_mine), GuildRulesTest.shown());
		// A refused build leaves the slot without its build panel.
		assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.choose).getVisibility());
		((MineActivity) grid.getContext()).finish(); // back to the main screen

		// at level 20 the build is offered, but the server wants the 10 wood the player lacks
		server.setLevel("Novice", 20);
		// The client learns the raised level only from a new login. Attack reaching 20 is how the
		// test sees that login arrive.
		game().sendLogin("Novice", "secret1", true);
		waitFor(() -> game().getCurrentGame().getAttack() == 20);
		// The login starts a fresh main screen, so the mine is opened from the followed activity,
		// not the old one.
		GridView again = openMine(follow(main, MainActivity.class));
		again.performItemClick(again.getChildAt(0), 0, 0);
		ItemSteps.tap(again.getChildAt(0).findViewById(R.id.wood_mine));
		ItemSteps.confirm();
		ItemSteps.waitForDialog(main.getString(R.string.txt_error_item_not_in_bag));
		// The refused build cost nothing: 500 gold on the client and on the server.
		assertEquals(500, game().getCurrentGame().getGold());
		assertEquals(500, server.getAvatar("Novice").getInt("GLD"));
		ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).performClick();

		// with the wood a mine is built (300 of the 500 gold); its eight-hour mode costs more to
		// hurry than the 200 gold left: the game says so and asks nothing of the server
		server.giveItem("Novice", "9:12", 10);
		ItemSteps.tap(again.getChildAt(0).findViewById(R.id.wood_mine));
		ItemSteps.confirm();
		waitFor(() -> game().getCurrentGame().getGold() == 200);
		again.performItemClick(again.getChildAt(0), 0, 0);
		ItemSteps.tap(again.getChildAt(0).findViewById(R.id.mode3));
		// State 3 is mining, so the hurry button is offered only after this.
		waitFor(() -> ((Slot2) game().getCurrentGame().expandLandSlots().get("1")).getState() == 3);
		again.performItemClick(again.getChildAt(0), 0, 0);
		ItemSteps.tap(again.getChildAt(0).findViewById(R.id.speed_up));
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_speed).performClick();
		assertEquals(main.getString(R.string.txt_error_not_enough_gold), GuildRulesTest.shown());
		// The server still holds 200, so no hurry request reached it.
		assertEquals(200, server.getAvatar("Novice").getInt("GLD"));
	}

	private static GridView openMine(MainActivity main) {
		main.findViewById(R.id.mine).performClick();
		MineActivity mine = follow(main, MineActivity.class);
		GridView grid = (GridView) mine.findViewById(R.id.mines);
		waitFor(() -> grid.getChildCount() > 0);
		return grid;
	}
}
