package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Steps shared by the login, main screen, account and request-layer tests. */
final class SignInSteps {
	private SignInSteps() {
	}

	/** The text of the error dialog on screen, or null when none shows. */
	static String shownError() {
		return shownText(R.id.tv_err);
	}

	/** The text of the message (confirm) dialog on screen, or null when none shows. */
	static String shownMessage() {
		return shownText(R.id.txt);
	}

	/**
	 * getShownDialogs also lists dismissed dialogs, so only a showing one counts. The first
	 * showing dialog holding the id wins.
	 */
	private static String shownText(int id) {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			View v = d.isShowing() ? d.findViewById(id) : null;
			if (v != null) {
				return ((TextView) v).getText().toString();
			}
		}
		return null;
	}

	/** The showing dialog that holds the view id, or null. */
	static Dialog shownDialogWith(int id) {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d.findViewById(id) != null) {
				return d;
			}
		}
		return null;
	}

	/** Starts the game with a saved account, which logs in by itself: the enter screen goes on to the main one. */
	static EnterGameActivity startSignedIn() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The splash moves on only after its surface is created. This call does that by hand.
		splash.surfaceCreated(new GameTest.BitmapSurface());
		return GameTest.follow(splash, EnterGameActivity.class);
	}

	/** Logs in to the stand-in directly (its "login" path, as LoginRequest sends it): MAIN.ERR, or 0. */
	static int serverLogin(String url, String name, String md5Password) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url + "login").openConnection();
		c.setDoOutput(true);
		String ctt = new JSONObject().put("NAME", name).put("PWD", md5Password).toString();
		// The body is form-encoded as ACT=1&CTT= followed by the JSON encoded in UTF-8.
		c.getOutputStream().write(("ACT=1&CTT=" + URLEncoder.encode(ctt, "UTF-8")).getBytes(StandardCharsets.UTF_8));
		try (InputStream in = c.getInputStream()) {
			String reply = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			// optInt returns 0 when MAIN has no ERR, so 0 means the login was accepted.
			return new JSONObject(reply).getJSONObject("MAIN").optInt("ERR");
		}
	}

	/** A loopback port nobody listens on. */
	static int closedPort() throws IOException {
		// The port is free once the socket closes. Another process could still take it before the
		// caller uses it.
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	/** The bundled skin record (AllInOne/Skin/id/data). */
	static JSONObject skinRecord(int id) throws Exception {
		// The path is relative, so the tests must run from the module root.
		return new JSONObject(new String(Files.readAllBytes(Paths.get("src/main/assets/AllInOne/Skin/" + id + "/data")),
				StandardCharsets.UTF_8));
	}
}
