package com.quaravio.arena;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.SharedPreferences;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Steps of the social screens' tests: the nav menu, and other players acting on the stand-in server over HTTP. */
final class SocialSteps {
	private SocialSteps() {
	}

	/** Opens the nav menu of a screen and picks the entry, as a player's taps would. */
	static void pickMenu(NavActivity from, int entry) {
		// The menu is a dialog, and the latest one is taken as the one just opened.
		from.findViewById(R.id.menu).performClick();
		Dialog menu = ShadowDialog.getLatestDialog();
		menu.findViewById(entry).performClick();
	}

	/** The app's saved login (name, server-form password), as the app stores it in "arena". */
	static String[] savedLogin() {
		SharedPreferences p = RuntimeEnvironment.getApplication().getSharedPreferences("arena", 0);
		// Either value is null when nothing is saved.
		return new String[] { p.getString("name", null), p.getString("pwd", null) };
	}

	static String md5(String text) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
			// Masking gives 0 to 255, so each byte prints as two lowercase hex digits, e.g. −1 as
			// "ff".
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	/** Another client's session on the stand-in server, sending the game's form requests. */
	static final class Player {
		final String key;
		/**
		 * The session id is null until the first reply sets the cookie, so the login goes without
		 * one.
		 */
		private String sid;

		/** Creates the named account on the server (skin of the app's player) and logs it in. */
		Player(String name) throws Exception {
			this(name, "pw", true);
		}

		/** Logs in as name with the server-form password pwd; create makes the account first. */
		Player(String name, String pwd, boolean create) throws Exception {
			if (create) {
				// The account takes the skin of the app's player, so a game must already be
				// running.
				GameTest.server.createAccount(name, pwd, GameTest.server.getAvatar(GameTest.game().getCurrentGame().getName()).getInt("SKIN"));
			}
			// KEY from the login reply identifies this player in conquer calls.
			key = call("login", 0, new JSONObject().put("NAME", name).put("PWD", pwd)).getJSONObject("AVA").getString("KEY");
		}

		/** Sends one request and returns its MAIN object; MAIN.ERR must be absent. */
		JSONObject call(String path, int act, JSONObject ctt) throws Exception {
			HttpURLConnection c = (HttpURLConnection) new URL(GameTest.server.getUrl() + path).openConnection();
			c.setDoOutput(true);
			if (sid != null) {
				c.setRequestProperty("Cookie", "SID=" + sid);
			}
			// The stream is closed before the reply is read, which completes the request body.
			try (OutputStream out = c.getOutputStream()) {
				out.write(("ACT=" + act + "&CTT=" + URLEncoder.encode(ctt.toString(), "UTF-8")).getBytes(StandardCharsets.UTF_8));
			}
			String cookie = c.getHeaderField("Set-Cookie");
			if (cookie != null) {
				// The cookie is expected to start with "SID=" and carry a ';' after the value:
				// "SID=abc; Path=/" gives "abc".
				sid = cookie.substring(4, cookie.indexOf(';'));
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			try (InputStream in = c.getInputStream()) {
				in.transferTo(body);
			}
			JSONObject main = new JSONObject(body.toString("UTF-8")).getJSONObject("MAIN");
			// Any ERR fails the test, since optInt returns 0 only when it is absent or 0.
			assertEquals(0, main.optInt("ERR"));
			return main;
		}

		/** Wins a conquest fight over the player key and makes him this one's slave. */
		void conquer(String slave) throws Exception {
			// Act 14 reports a won fight whose DEFNM is the slave's key.
			call("social", 14, new JSONObject().put("SLA", slave).put("RSLT", new JSONObject().put("WIN", true).put("DEFNM", slave)));
		}
	}
}
