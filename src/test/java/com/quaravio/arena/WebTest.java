package com.quaravio.arena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class WebTest extends GameTest {
	@Test
	public void opensTheGamesWebPageForTheGivenKeysAndCloses() {
		startGame();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
				.putExtra("GM_KEY", "1001").putExtra("GM_PPWD", "p w").putExtra("OP_KEY", "op");
		WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
		WebView view = (WebView) web.findViewById(R.id.wv);
		assertEquals(server.getUrl() + "web?GM_KEY=1001&GM_PPWD=p%20w&OP_KEY=op", shadowOf(view).getLastLoadedUrl());

		// a link followed on the page opens in the same view
		assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, server.getUrl() + "web/next"));
		assertEquals(server.getUrl() + "web/next", shadowOf(view).getLastLoadedUrl());
		web.close(null);
		assertTrue(web.isFinishing());
	}
}
