/*
 * Logs in holding one potion, removes the potion on the server only, and then tries to sell it
 * from the bag. The server's refusal must show its message and leave gold and the bag count
 * unchanged on both sides.
 */
package com.quaravio.arena;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;

import com.quaravio.model.Requirement;

import org.junit.Test;

public class ItemErrorTest extends GameTest {
	@Test
	public void aSaleTheServerRefusesShowsWhyAndChangesNothing() throws Exception {
		// "9:1:1" gives one item of kind 9, id 1.
		ItemSteps.login(server, "Eve", "9:1:1");
		// meanwhile the potion has left the bag on the server
		server.giveItem("Eve", "9:1", -1);
		BackpackActivity bag = BackpackTest.openBag(2);
		GridView items = bag.findViewById(R.id.items);
		items.performItemClick(null, 0, 0);
		ItemSteps.tap(bag.itemView.findViewById(R.id.sell));
		ItemSteps.confirm();
		ItemSteps.waitForDialog(bag.getString(R.string.txt_error_item_not_in_bag));
		// Gold stays 500 on the server and on the client, and the client still shows one potion,
		// because a refused sale changes nothing locally.
		assertEquals(500, server.getAvatar("Eve").getInt("GLD"));
		assertEquals(500, game().getPlayer().getGold());
		assertEquals(1, ((Requirement) items.getAdapter().getItem(0)).getCount());
	}
}
