package com.quaravio.arena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.quaravio.model.PlayerProfile;
import com.quaravio.request.AccountStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class WebTest extends GameTest {
	@Test
	public void opensThePlayersWebPageForItsKeyAndPasswordAndCloses() throws Exception {
		createPlayer(startGame());
		PlayerProfile player = game().getCurrentGame();
		String key = (String) player.getKey();
		String pwd = AccountStore.loadCredentials(RuntimeEnvironment.getApplication()).getValue();
		WebActivity web = open(key, pwd);
		WebView view = (WebView) web.findViewById(R.id.wv);
		String url = shadowOf(view).getLastLoadedUrl();
		assertEquals(server.getUrl() + "web?GM_KEY=" + key + "&GM_PPWD=" + pwd + "&OP_KEY=op", url);
		String page = fetch(url, null);
		assertTrue(page, page.startsWith("200 ") && page.contains(player.getName()) && page.contains("Level 1"));

		// a link followed on the page opens in the same view
		assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, server.getUrl() + "web/next"));
		assertEquals(server.getUrl() + "web/next", shadowOf(view).getLastLoadedUrl());
		web.close(null);
		assertTrue(web.isFinishing());
	}

	private static WebActivity open(String key, String pwd) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
				.putExtra("GM_KEY", key).putExtra("GM_PPWD", pwd).putExtra("OP_KEY", "op");
		return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
	}
}
