package com.quaravio.arena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;

public class StartTest extends GameTest {
	@Test
	public void splashUnpacksDataCreatesAPlayerAndOpensTheMainScreen() {
		MainActivity main = createPlayer(startGame());
		String name = game().getCurrentGame().getName();
		assertEquals(name, ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
		assertTrue(server.getAvatar(name) != null);
	}
}
