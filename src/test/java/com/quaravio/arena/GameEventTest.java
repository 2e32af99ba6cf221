/*
 * Checks that the event screen loads its page with the game's session cookie. The first cookie in
 * the request layer's store must be the web cookie for the page, and a direct fetch with it must
 * answer 200 and name the player. The web view must load that URL, the loading layer hides when
 * the page finishes, and close ends the screen.
 */
package com.quaravio.arena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.quaravio.request.BaseRequest;

import org.apache.http.cookie.Cookie;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class GameEventTest extends GameTest {
	@Test
	public void opensTheEventPageWithTheGamesSessionCookie() throws Exception {
		createPlayer(startGame());
		Cookie sid = BaseRequest.getCookieStore().getCookies().get(0);
		String page = server.getUrl() + "event";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameEventActivity.class).putExtra("OPEN_URL", page);
		GameEventActivity event = Robolectric.buildActivity(GameEventActivity.class, intent).setup().get();

		assertEquals("SID=" + sid.getValue(), CookieManager.getInstance().getCookie(page));
		// the page the web view gets with that cookie is the player's
		String shown = fetch(page, CookieManager.getInstance().getCookie(page));
		assertTrue(shown, shown.startsWith("200 ") && shown.contains(game().getCurrentGame().getName()));
		WebView view = (WebView) event.findViewById(R.id.webView);
		assertEquals(page, shadowOf(view).getLastLoadedUrl());
		// The page finish is fired by hand through the web view's client, and that call hides the
		// loading layer.
		shadowOf(view).getWebViewClient().onPageFinished(view, page);
		assertEquals(View.GONE, event.findViewById(R.id.ll_loading).getVisibility());
		event.findViewById(R.id.close).performClick();
		assertTrue(event.isFinishing());
	}
}
