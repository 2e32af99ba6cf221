/*
 * Creates a player through the avatar screen after switching to female and pressing next. It then
 * checks the name on the main screen and that the server's SKIN belongs to a skin record with SEX
 * 1. The local skin must match that SKIN, and it must differ from the first entry that
 * firstFemaleSkin returns.
 */
package com.quaravio.arena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;

public class CreatePlayerTest extends GameTest {
	@Test
	public void theGenderSwitchPicksFromItsListAndThePlayerGetsTheChosenSkin() throws Exception {
		EnterGameActivity enter = startGame();
		enter.findViewById(R.id.create).performClick();
		CreateAvatarActivity create = follow(enter, CreateAvatarActivity.class);
		// male first: its button is the selected (disabled) one
		assertFalse(create.findViewById(R.id.male).isEnabled());
		assertTrue(create.findViewById(R.id.female).isEnabled());

		create.findViewById(R.id.female).performClick();
		assertFalse(create.findViewById(R.id.female).isEnabled());
		assertTrue(create.findViewById(R.id.male).isEnabled());
		create.findViewById(R.id.next).performClick();
		create.findViewById(R.id.create).performClick();
		// The create screen finishes once the player exists, and the main screen is started from
		// the enter screen.
		waitFor(() -> create.isFinishing());
		MainActivity main = follow(enter, MainActivity.class);

		String name = game().getCurrentGame().getName();
		JSONObject ava = server.getAvatar(name);
		assertEquals(name, ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
		// SEX 1 is a female skin; "next" moved off the first one of the two
		int skin = ava.getInt("SKIN");
		assertEquals(1, SignInSteps.skinRecord(skin).getInt("SEX"));
		assertEquals(skin, game().getCurrentGame().getSkin().getId());
		// The skin differs from the first entry of the list, which shows that "next" moved the
		// choice.
		assertNotEquals(skin, firstFemaleSkin());
	}

	private static int firstFemaleSkin() {
		// Returns the id of the first entry of getAvailableSkins(false), which the check above
		// compares against.
		return ((com.quaravio.model.Avatar) com.quaravio.request.GameDataManager.getInstance().getAvailableSkins(false)
				.get(0)).getId();
	}
}
