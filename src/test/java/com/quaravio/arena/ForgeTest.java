/*
 * Forges two items from recipes in the player's bag and checks the results on screen and on the
 * server. openForge finds the recipe cell by kind and id, selects it, and taps the item view's
 * button to reach the forge screen. During the first forge, a canvas that records the last
 * rotation draws the window twice.
 */
package com.quaravio.arena;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.TextView;

import com.quaravio.model.Entity;

import org.junit.Test;

public class ForgeTest extends GameTest {
	/** Opens the bag's recipe (kind 12) of the id and its forge screen. */
	static ForgeActivity openForge(int id) {
		BackpackActivity bag = BackpackTest.openBag(2);
		GridView items = bag.findViewById(R.id.items);
		Adapter cells = items.getAdapter();
		int recipe = 0;
		// Walks the adapter from position 0 to the first recipe cell with the wanted id; that
		// position serves as both position and row id of the click.
		while (((Entity) cells.getItem(recipe)).getKind() != 12 || ((Entity) cells.getItem(recipe)).getId() != id) {
			recipe++;
		}
		items.performItemClick(null, recipe, recipe);
		bag.itemView.findViewById(R.id.bn).performClick();
		return follow(bag, ForgeActivity.class);
	}

	@Test
	public void forgingTurnsTheRecipeAndItsMaterialsIntoTheItem() throws Exception {
		ItemSteps.login(server, "Flo", "12:1:1", "2:2:1", "9:13:7", "9:12:3", "9:17:3", "9:1:2", "12:2:1", "9:2:1");
		// the Steel Mail's first material is equipment, the Chain Mail in the bag
		ForgeActivity mail = openForge(1);
		assertEquals("1/1", ((TextView) mail.findViewById(R.id.num_material1)).getText().toString());
		mail.findViewById(R.id.forge).performClick();
		// while it forges, the material turns 5 degrees a frame: the screen's second frame draws it turned
		View screen = mail.getWindow().getDecorView();
		// A one-element array lets the anonymous canvas hand the angle back; if rotate is never
		// called, NaN stays and the assertion fails.
		float[] turned = { Float.NaN };
		Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)) {
			@Override
			public void rotate(float degrees) {
				turned[0] = degrees;
				super.rotate(degrees);
			}
		};
		screen.draw(canvas);
		screen.draw(canvas);
		assertEquals(5, turned[0], 0);
		ForgeSuccessActivity mailDone = follow(mail, ForgeSuccessActivity.class);
		assertEquals("Steel Mail", ((TextView) mailDone.findViewById(R.id.fs_name)).getText().toString());

		ForgeActivity forge = openForge(2);
		assertEquals("Bronze Ring", ((TextView) forge.findViewById(R.id.product_name)).getText().toString());
		assertEquals("2/2", ((TextView) forge.findViewById(R.id.num_material1)).getText().toString());
		forge.findViewById(R.id.forge).performClick();
		ForgeSuccessActivity done = follow(forge, ForgeSuccessActivity.class);
		assertEquals("Bronze Ring", ((TextView) done.findViewById(R.id.fs_name)).getText().toString());
		// After both forges the server's bag holds only these two entries; every other entry given
		// at login is gone from it.
		assertEquals("[\"2:3:1\",\"2:4:1\"]", server.getAvatar("Flo").getJSONArray("BAG").toString());
	}
}
