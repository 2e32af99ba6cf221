/*
 * Checks that the event screen gives the game's session cookie to no page outside the server's own
 * host. One page's host merely ends with the server's address text; the other is the server's URL
 * with its host written as localhost. The cookies of neither may contain SID=.
 */
package com.quaravio.arena;

import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.webkit.CookieManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class GameEventCookieTest extends GameTest {
	@Test
	public void aPageOfAnotherHostGetsNoGameCookie() throws Exception {
		createPlayer(startGame());
		// the session cookie belongs to 127.0.0.1; a host that only ends with its text is another one
		String page = "http://evil127.0.0.1/event";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameEventActivity.class).putExtra("OPEN_URL", page);
		Robolectric.buildActivity(GameEventActivity.class, intent).setup();
		assertNoSession(CookieManager.getInstance().getCookie(page));
		String other = server.getUrl().replace("127.0.0.1", "localhost") + "event";
		intent.putExtra("OPEN_URL", other);
		Robolectric.buildActivity(GameEventActivity.class, intent).setup();
		assertNoSession(CookieManager.getInstance().getCookie(other));
	}

	/**
	 * Also holds when the page has no cookies at all.
	 */
	private static void assertNoSession(String cookies) {
		assertFalse(cookies != null && cookies.contains("SID="));
	}
}
