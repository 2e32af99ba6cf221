/*
 * Checks that the iron and stone buttons on the mine build panel each build their own kind of
 * mine. A level-20 account with 1500 gold and 20 wood builds on the first two slots, and the
 * slots' backgrounds are then compared with the iron and stone drawables.
 */
package com.quaravio.arena;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;

public class MineTypesTest extends GameTest {
	@Test
	public void theIronButtonBuildsAnIronMineAndTheStoneButtonAStoneMine() throws Exception {
		// "9:12:20" gives twenty of item 9:12, the wood shown in the mine count; each build takes
		// ten.
		MainActivity main = ItemSteps.login(server, "Smith", "9:12:20");
		server.setLevel("Smith", 20);
		server.setGold("Smith", 1500);
		game().sendLogin("Smith", "secret1", true);
		// Waiting for 1500 gold confirms the re-login has applied the server's new level and gold.
		waitFor(() -> game().getCurrentGame().getGold() == 1500);
		main = follow(main, MainActivity.class);
		main.findViewById(R.id.mine).performClick();
		MineActivity mine = follow(main, MineActivity.class);
		GridView grid = (GridView) mine.findViewById(R.id.mines);
		TextView wood = (TextView) mine.findViewById(R.id.mine_num_wood);
		// Both of the first two slots need views before they can be clicked.
		waitFor(() -> grid.getChildCount() > 1);

		// the iron mine on the first slot, the stone mine on the second, each for ten wood
		int[] buttons = { R.id.iron_mine, R.id.stone_mine };
		for (int i = 0; i < 2; i++) {
			// Expected wood left: "x 10" after the first build, "x 0" after the second.
			String left = "x " + (10 - 10 * i);
			grid.performItemClick(grid.getChildAt(i), i, i);
			ItemSteps.tap(grid.getChildAt(i).findViewById(buttons[i]));
			ItemSteps.confirm();
			waitFor(() -> left.equals(wood.getText().toString()));
		}
		// The mine's background drawable is traced back to its resource id.
		assertEquals(R.drawable.iron_mine, shadowOf(grid.getChildAt(0).findViewById(R.id.mine).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.stone_mine, shadowOf(grid.getChildAt(1).findViewById(R.id.mine).getBackground()).getCreatedFromResId());
	}
}
