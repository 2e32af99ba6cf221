/*
 * Drives the pet screen for a logged-in player against the server. One test sends a pet to rest
 * and then sells it; the other raises a pet's strength with a bag item. Each checks the screen and
 * the avatar record, where the assertions show PEX holding the active pets and RPEX the resting
 * ones.
 */
package com.quaravio.arena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.widget.TextView;

import com.quaravio.model.Combatant2;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class PetTest extends GameTest {
	@Test
	public void aPetGoesToRestAndIsSold() throws Exception {
		// Two pets, 6:1 and 6:2, one of each.
		ItemSteps.login(server, "Pia", "6:1:1", "6:2:1");
		PetActivity pets = Robolectric.buildActivity(PetActivity.class).setup().get();
		assertEquals(2, pets.petGrid.getAdapter().getCount());
		// pick the wolf and send it to rest
		int wolf = ((Combatant2) pets.petAdapter.getItem(0)).getDisplayName().equals("Wolf") ? 0 : 1;
		// A null view is enough here because the tap is identified by its position.
		pets.petGrid.performItemClick(null, wolf, wolf);
		assertEquals("Wolf", ((TextView) pets.findViewById(R.id.name)).getText().toString());
		ItemSteps.tap(pets.findViewById(R.id.change_state));
		waitFor(() -> game().getPlayer().getSkillSlots(false).size() == 1);
		JSONObject ava = server.getAvatar("Pia");
		// The wolf (ID 1) has moved to the resting list, while the owl (ID 2) stays active.
		assertEquals(1, ava.getJSONArray("RPEX").getJSONObject(0).getInt("ID"));
		assertEquals(2, ava.getJSONArray("PEX").getJSONObject(0).getInt("ID"));
		assertEquals("Wolf", pets.petAdapter.getSelected().getDisplayName());
		// sold for a fifth of its price 1000
		ItemSteps.tap(pets.findViewById(R.id.sell_pet));
		ItemSteps.confirm();
		waitFor(() -> pets.petGrid.getAdapter().getCount() == 1);
		ava = server.getAvatar("Pia");
		assertEquals(700, ava.getInt("GLD"));
		assertEquals(0, ava.getJSONArray("RPEX").length());
		// Once the wolf is gone, the screen shows the remaining owl.
		assertEquals("Owl", ((TextView) pets.findViewById(R.id.name)).getText().toString());
	}

	@Test
	public void aRaiseUsesUpItsMaterialAndRaisesThePet() throws Exception {
		// Item 9:19 is the Strength Fruit that the raise consumes.
		ItemSteps.login(server, "Ray", "6:1:1", "9:19:1");
		PetActivity pets = Robolectric.buildActivity(PetActivity.class).setup().get();
		pets.petGrid.performItemClick(null, 0, 0);
		String strength = ((TextView) pets.findViewById(R.id.strength)).getText().toString();
		// strength, with the Strength Fruit; a pet of quality 0 always takes the raise
		ItemSteps.tap(pets.findViewById(R.id.upgrade_strength));
		ItemSteps.tap(pets.dialog.findViewById(R.id.ok));
		ItemSteps.waitForDialog(pets.getString(R.string.txt_msg_upgrade_success));
		JSONObject wolf = server.getAvatar("Ray").getJSONArray("PEX").getJSONObject(0);
		// Quality goes from 0 to 1, strength reaches 10 and the fruit leaves the bag.
		assertEquals(1, wolf.getInt("QUA"));
		assertEquals(10, wolf.getInt("STR"));
		assertEquals(0, server.getAvatar("Ray").getJSONArray("BAG").length());
		assertEquals(1, pets.petAdapter.getSelected().getLevel2());
		assertNotEquals(strength, ((TextView) pets.findViewById(R.id.strength)).getText().toString());
	}
}
