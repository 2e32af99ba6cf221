/*
 * Shows the page named by the "OPEN_URL" extra in a full-screen WebView with JavaScript enabled.
 * Before loading, it copies the cookies that match the page's host from the app's HTTP cookie
 * store into the WebView CookieManager, so the page request carries the same cookies. A loading
 * view spins until the first page finishes, and the close handler detaches the chrome client and
 * finishes.
 */
package com.quaravio.arena;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.quaravio.request.BaseRequest;
import com.quaravio.request.ServerRequests;
import com.quaravio.ui.LodingView;

import java.util.List;
import java.util.Locale;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;

public class GameEventActivity extends Activity {
	private WebView webView;
	private String openUrl;
	private ServerRequests gameData;
	private View loadingView;
	private LodingView loading;

	private void initWebView() {
		// Window features must be requested before setContentView, so both window calls come
		// first.
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		gameData = ServerRequests.getInstance();
		setContentView(R.layout.game_event_activity);
		ImageView close = (ImageView) findViewById(R.id.close);

		webView = (WebView) findViewById(R.id.webView);
		loadingView = findViewById(R.id.ll_loading);
		loading = (LodingView) findViewById(R.id.flag);

		openUrl = getIntent().getStringExtra("OPEN_URL");
		webView = (WebView) findViewById(R.id.webView);
		webView.setBackgroundColor(0xff666666);
		webView.setWebViewClient(new WebViewClient() {
			public void onPageFinished(WebView view, String url) {
				hideLoading();
			}
		});
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.setWebChromeClient(new WebChromeClient() {

		});
		// Cookies are copied before loadUrl so that the first request already has them.
		syncCookies(openUrl, BaseRequest.getCookieStore());
		startLoading();
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.loadUrl(openUrl);
	}

	private void syncCookies(String url, CookieStore cookieStore) {
		// A null URL, or one with no host, skips cookie copying altogether.
		String host = url == null ? null : Uri.parse(url).getHost();
		if (host == null) {
			return;
		}

		String domain = Uri.parse(url).getScheme() + "://" + host + "/";

		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().sync();
		CookieManager cm = CookieManager.getInstance();
		cm.setAcceptCookie(true);

		List<Cookie> cookies = cookieStore.getCookies();

		boolean isFirst = true;

		StringBuffer sb = new StringBuffer();

		// Read before anything is written, for the duplicate check below.
		String esstingCookies = cm.getCookie(domain);
		for (Cookie c : cookies) {
			// Only cookies whose domain matches the page host are joined.
			if (!cookieDomainMatches(host, c.getDomain())) {
				continue;
			}
			if (!isFirst) {
				sb.append(";");
			}
			sb.append(c.getName() + "=" + c.getValue());

			isFirst = false;
		}
		// Matching cookies are joined as one "a=1;b=2" string and written pair by pair, skipped when
		// the existing cookies already contain that exact string.
		if (esstingCookies == null
				|| !esstingCookies.contains(sb.toString())) {
			for (String pair : sb.toString().split(";")) {
				cm.setCookie(domain, pair);
			}
		}
	}

	/**
	 * Case-insensitive domain match with the leading dot removed: host "x.b.c" matches ".b.c" and
	 * "b.c", but "xb.c" does not, because a suffix must follow a dot. A null value, or a domain
	 * that is empty after stripping, never matches.
	 */
	private static boolean cookieDomainMatches(String host, String cookieDomain) {
		if (host == null || cookieDomain == null) {
			return false;
		}
		String h = host.toLowerCase(Locale.US);
		String d = cookieDomain.toLowerCase(Locale.US);
		if (d.startsWith(".")) {
			d = d.substring(1);
		}
		return d.length() > 0 && (h.equals(d) || h.endsWith("." + d));
	}

	private void startLoading() {
		loading.startSpin();
	}

	final void hideLoading() {
		// Runs on each page finish; it hides the whole loading container.
		loadingView.setVisibility(View.GONE);
	}

	public void onClick(View v) {
		// Detaches the chrome client before the activity closes.
		webView.setWebChromeClient(null);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initWebView();
	}
}
