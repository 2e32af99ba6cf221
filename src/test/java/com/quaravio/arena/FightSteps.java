package com.quaravio.arena;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.quaravio.arena.battle.Battle;
import com.quaravio.model.PlayerProfile;
import com.quaravio.request.ServerRequests;
import com.quaravio.request.GameDataManager;
import com.quaravio.stub.GameServer;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

/** Steps of the fight tests: the host's surface for the fight screen, which also keeps the texts drawn on it. */
final class FightSteps {
	private FightSteps() {
	}

	/** The host's surface: frames go into a bitmap, texts drawn on it are kept. */
	static final class Screen extends GameTest.BitmapSurface {
		/**
		 * Texts are added by whichever thread draws the frames while the test thread polls them. A
		 * copy-on-write list lets both run without locking.
		 */
		final List<String> texts = new CopyOnWriteArrayList<String>();

		boolean shows(String text) {
			return texts.contains(text);
		}

		boolean showsStart(String prefix) {
			for (String t : texts) {
				if (t.startsWith(prefix)) {
					return true;
				}
			}
			return false;
		}

		@Override
		public Canvas lockCanvas() {
			// Each lockCanvas returns a fresh canvas over the same bitmap, so the texts of every
			// frame are captured.
			return new Canvas(bitmap) {
				@Override
				public void drawText(String text, float x, float y, Paint paint) {
					texts.add(text);
					super.drawText(text, x, y, paint);
				}
			};
		}
	}

	/**
	 * The rival's own phone: it logs in as the rival and uploads the rival's attack on the player,
	 * simulated by the game's fight simulator as the phone would. Returns the uploaded record.
	 */
	static String rivalAttacks(GameServer server, String rival, String password, boolean strong) throws Exception {
		// the stand-in's accounts all start alike: the rival is made far stronger or weaker than the
		// player, so that the fight's outcome is known
		int stat = strong ? 500 : 1;
		PlayerProfile attacker = new PlayerProfile();
		attacker.parseFields(server.getAvatar(rival).put("STR", stat).put("AGL", stat).put("SPD", stat)
				.put("HP", strong ? 5000 : 5));
		return upload(server, rival, password, attacker, ServerRequests.getInstance().getCurrentGame());
	}

	/** The rival's phone uploads the fight of the two lineups it simulates. */
	static String upload(GameServer server, String rival, String password, PlayerProfile attacker,
			PlayerProfile defender) throws Exception {
		// The record is simulated with the game's first config. Its JSON is uploaded and also
		// returned, so tests can recompute the outcome from it.
		String record = new Battle().simulateSideOne(attacker, defender, GameDataManager.getInstance().getFirstConfig())
				.toJson();
		// Login is sent with no session. Its reply sets the cookie that the following request
		// carries.
		String sid = post(server.getUrl() + "login", null, 0, new JSONObject().put("NAME", rival).put("PWD", password));
		post(server.getUrl() + "upload_rcd", sid, 2, new JSONObject().put("RSLT", new JSONObject(record)));
		return record;
	}

	/** The rival's phone sets his win and lose taunts. */
	static void rivalSays(GameServer server, String rival, String password, String win, String lose) throws Exception {
		String sid = post(server.getUrl() + "login", null, 0, new JSONObject().put("NAME", rival).put("PWD", password));
		post(server.getUrl() + "avatar", sid, 14, new JSONObject().put("WFS", win).put("LFS", lose));
	}

	/** A form POST as the game sends it; returns the session cookie the server sets, if any. */
	private static String post(String url, String sid, int act, JSONObject ctt) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setDoOutput(true);
		if (sid != null) {
			c.setRequestProperty("Cookie", sid);
		}
		try (OutputStream out = c.getOutputStream()) {
			// The body is form-encoded: ACT is the action code, and CTT is the URL-encoded JSON.
			out.write(("ACT=" + act + "&CTT=" + URLEncoder.encode(ctt.toString(), "UTF-8")).getBytes(StandardCharsets.UTF_8));
		}
		String reply = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		// A reply whose MAIN holds ERR throws with the whole reply, so a failing step stops at its
		// own call.
		if (new JSONObject(reply).getJSONObject("MAIN").has("ERR")) {
			throw new IllegalStateException(reply);
		}
		String cookie = c.getHeaderField("Set-Cookie");
		// Only the name=value pair before the first ';' is kept. For example, "SID=abc; Path=/"
		// gives "SID=abc", the form a Cookie header takes.
		return cookie == null ? null : cookie.split(";")[0];
	}

	/**
	 * Lets the idle time pass after which the game sends its heartbeat, whose reply brings the
	 * rival's fight mail; then opens that newest mail, the first of the main screen's message panel.
	 */
	static Dialog openFightMail(MainActivity main, int mails) {
		// 31 s is just past the idle time before the heartbeat. The wait then counts all mails, so
		// mails is the running total, not the new ones.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		GameTest.waitFor(() -> main.messageContainer.getChildCount() == mails);
		main.findViewById(R.id.iv_msg).performClick();
		main.messageContainer.getChildAt(0).findViewById(R.id.view).performClick();
		return ShadowDialog.getLatestDialog();
	}

	/** Whether the screen's latest dialog is showing with the given text. */
	static boolean dialogShows(String text) {
		Dialog d = ShadowDialog.getLatestDialog();
		// A dialog that never opened, or has been closed, counts as not showing the text.
		if (d == null || !d.isShowing()) {
			return false;
		}
		android.view.View v = d.findViewById(R.id.tv_err);
		return v != null && text.equals(((android.widget.TextView) v).getText().toString());
	}

	/** From the main screen: opens the arena and waits for the named rival to be selected. */
	static ArenaActivity openArena(MainActivity main, String rival) {
		main.findViewById(R.id.menu).performClick();
		main.menuView.findViewById(R.id.l_arena).performClick();
		ArenaActivity arena = GameTest.follow(main, ArenaActivity.class);
		GameTest.waitFor(() -> rival.equals(arena.nameView.getText().toString()));
		return arena;
	}

	/** The host gives the fight screen's SurfaceView its surface and tells the screen it exists. */
	static Screen show(FightingActivity fight) {
		Screen screen = new Screen();
		// The holder is set before surfaceCreated, so that the screen draws onto this surface once
		// it starts.
		fight.surfaceHolder = screen;
		fight.surfaceCreated(screen);
		return screen;
	}
}
