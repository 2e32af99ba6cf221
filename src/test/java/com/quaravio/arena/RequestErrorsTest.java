/*
 * Points the app's request layer at a local HTTP server whose status and body the test sets for
 * each case. It then presses the top-up history button and checks which error text appears. The
 * handler reads the status and body fields when a request arrives, so assertShown sets them before
 * each click.
 */
package com.quaravio.arena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.quaravio.request.ServerLineManager;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class RequestErrorsTest extends GameTest {
	private int status;
	private String body;

	@Test
	public void whatALineAnswersDecidesTheMessageShown() throws Exception {
		MainActivity main = createPlayer(startGame());
		main.findViewById(R.id.info_detail).performClick();
		AccountActivity account = follow(main, AccountActivity.class);
		waitFor(() -> !account.loadingDialog.isShowing());

		// a line that answers what the test sets
		HttpServer line = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
		line.createContext("/", ex -> {
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			// The length sent is the byte count of the UTF-8 body, which can differ from its
			// character count.
			ex.sendResponseHeaders(status, bytes.length);
			ex.getResponseBody().write(bytes);
			ex.close();
		});
		line.start();
		try {
			// The last URL is saved to settings and loadSettings reads them again, so the requests
			// that follow reach this line.
			RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit()
					.putString("lastUrl", "http://127.0.0.1:" + line.getAddress().getPort() + "/").commit();
			ServerLineManager.getInstance().loadSettings(account);

			assertShown(account, 500, "busy", R.string.txt_error_server); // -102: not 200
			assertShown(account, 200, "<html>", R.string.txt_error_json); // -101: no JSON
			// a code the client does not know reads as the unknown error
			assertShown(account, 200, "{\"MAIN\":{\"ERR\":999},\"HB\":{\"TS\":1}}", R.string.txt_error_unknown);
			assertShown(account, 200, "{\"MAIN\":{\"ERR\":202},\"HB\":{\"TS\":1}}", R.string.txt_error_not_enough_gold);
		} finally {
			// Stopping in finally frees the port even when an assertion fails.
			line.stop(0);
		}
	}

	/**
	 * Each case must close its error dialog and wait until shownError returns null, so the next
	 * case cannot read an old message. A failed request must never open the history dialog.
	 */
	private void assertShown(AccountActivity account, int status, String body, int message) {
		this.status = status;
		this.body = body;
		account.findViewById(R.id.topup_history).performClick();
		waitFor(() -> SignInSteps.shownError() != null);
		assertEquals(account.getString(message), SignInSteps.shownError());
		assertNull(SignInSteps.shownDialogWith(R.id.topup_recs));
		SignInSteps.shownDialogWith(R.id.iv_close).findViewById(R.id.iv_close).performClick();
		waitFor(() -> SignInSteps.shownError() == null);
	}
}
