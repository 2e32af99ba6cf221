/*
 * Robolectric tests drive the main screen against the test `server`. Each test seeds accounts,
 * tasks, an announcement or bag items there, signs in, then compares the views and dialogs the
 * screen shows with the server's avatar record. The first test follows the task gallery into the
 * task dialog's go button and then the logout confirmation. The others cover handing in a
 * levelling quest, an announcement at login, quest progress from a shop purchase, and a world
 * message paid for with a speaker item. `waitFor` polls until asynchronous replies have been
 * applied, and `taskDialog` looks for the task dialog among the window roots.
 */
package com.quaravio.arena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.quaravio.model.Quest;
import com.quaravio.request.AccountStore;
import com.quaravio.request.RequestUtils;
import com.quaravio.ui.TaskInfoDialog;
import com.quaravio.util.BitmapCache;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MainScreenTest extends GameTest {
	@Test
	public void showsTheStatsOpensATaskFromTheGalleryAndLogsOut() throws Exception {
		// The account's password is stored as its MD5 hash, the same form `saveCredentials` keeps
		// below, so the automatic login matches the account.
		server.createAccount("Mira", RequestUtils.md5("mira2024"), 1);
		// CLS 6 is the task category that the go button must map to shop page 3, as the assertion
		// on the "cat" extra checks.
		server.addTask("Mira", new JSONObject().put("KEY", "q1").put("CLS", 6).put("NAME", "Smith")
				.put("DES", "Buy a weapon").put("GLD", 50).put("EXP", 20).put("TTL", 3).put("PRG", 1));
		// a saved account logs in by itself at the start
		AccountStore.saveCredentials("Mira", RequestUtils.md5("mira2024"), RuntimeEnvironment.getApplication());
		// The screen is reached through the sign-in flow rather than built directly, so every stat
		// shown comes from the login reply.
		MainActivity main = follow(SignInSteps.startSignedIn(), MainActivity.class);

		// Expected values are read from the server's own avatar record, so these checks hold
		// whatever starting stats a new account gets.
		JSONObject ava = server.getAvatar("Mira");
		assertEquals("Mira", text(main, R.id.tv_name));
		assertEquals(ava.getString("LV"), text(main, R.id.tv_level));
		assertEquals(ava.getString("GLD"), text(main, R.id.tv_gold));
		assertEquals(ava.getString("ENGY"), text(main, R.id.tv_energy));
		assertEquals(ava.getString("STR"), text(main, R.id.tv_str));
		assertEquals(ava.getString("AGL"), text(main, R.id.tv_agl));
		assertEquals(ava.getString("SPD"), text(main, R.id.tv_speed));
		assertEquals(ava.getString("HP"), text(main, R.id.tv_hp));
		// For this level-1 account the win line holds the fixed txt_msg_pk_less20 text.
		assertEquals(main.getString(R.string.txt_msg_pk_less20), text(main, R.id.tv_win));

		// the task from the gallery opens its dialog; "go" leads to the shop's weapon page (CLS 6)
		Gallery tasks = (Gallery) main.findViewById(R.id.tasks);
		// Only one task was added, so the gallery holds exactly one item.
		assertEquals(1, tasks.getAdapter().getCount());
		// `getView` builds a fresh item view for position 0, and `performItemClick` runs the
		// gallery's item listener as a tap would.
		tasks.performItemClick(tasks.getAdapter().getView(0, null, tasks), 0, 0);
		TaskInfoDialog dialog = taskDialog();
		assertNotNull(dialog);
		// Laying out and drawing at 372 by 297 density-scaled pixels gives the custom view a real
		// size before the tap reaches it.
		int w = (int) (372 * BitmapCache.density);
		int h = (int) (297 * BitmapCache.density);
		dialog.layout(0, 0, w, h);
		dialog.draw(new Canvas(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)));
		// The point (80, 225) in unscaled units lies on the go action, and a single ACTION_UP
		// there triggers it.
		float x = 80 * BitmapCache.density;
		float y = 225 * BitmapCache.density;
		long now = SystemClock.uptimeMillis();
		dialog.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		// `getNextStartedActivity` takes the intent recorded when `main` started the shop.
		Intent shop = shadowOf(main).getNextStartedActivity();
		assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals(3, shop.getIntExtra("cat", -1));
		// the dialog leaves the window as it confirms
		waitFor(() -> taskDialog() == null);

		// logout asks first, then goes back to the enter screen without the saved password
		View info = main.findViewById(R.id.info_detail);
		((ViewGroup) info.getParent()).getChildAt(1).performClick();
		assertEquals(main.getString(R.string.txt_msg_confirm_logout), SignInSteps.shownMessage());
		SignInSteps.shownDialogWith(R.id.confirm).findViewById(R.id.confirm).performClick();
		assertTrue(main.isFinishing());
		assertEquals(EnterGameActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// A null value means logout removed the stored password.
		assertNull(AccountStore.loadCredentials(main).getValue());
	}

	@Test
	public void aHandedInQuestsLevelUpShowsTheNewStats() throws Exception {
		// a finished quest worth a level: its reward dialog shows, and its OK hands it in
		server.createAccount("Riko", RequestUtils.md5("secret1"), 1);
		// With TTL 0 the task counts as finished at login, and its 100 experience lifts the
		// level-1 account to level 2.
		server.addTask("Riko", new JSONObject().put("KEY", "q1").put("NAME", "Drill").put("EXP", 100).put("GLD", 5)
				.put("TTL", 0));
		MainActivity main = ItemSteps.login(server, "Riko");
		// The reward dialog appears only after the login reply is handled, so the test polls for
		// it.
		waitFor(() -> SignInSteps.shownDialogWith(R.id.exp) != null);
		View reward = SignInSteps.shownDialogWith(R.id.exp).findViewById(R.id.exp);
		assertEquals("+100", ((TextView) reward).getText().toString());
		((View) reward.getParent().getParent()).performClick();

		// The stats are read only after the level shows 2, because the level-up changed them on
		// the server.
		waitFor(() -> "2".equals(text(main, R.id.tv_level)));
		JSONObject ava = server.getAvatar("Riko");
		assertEquals(ava.getString("STR"), text(main, R.id.tv_str));
		assertEquals(ava.getString("AGL"), text(main, R.id.tv_agl));
		assertEquals(ava.getString("SPD"), text(main, R.id.tv_speed));
		assertEquals(ava.getString("HP"), text(main, R.id.tv_hp));
		// the heartbeat brings the level-up mail, which tells the level reached
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		waitFor(() -> main.messageContainer.getChildCount() == 1);
		assertTrue(((TextView) main.messageContainer.getChildAt(0).findViewById(R.id.msg)).getText().toString()
				.startsWith("You reached level 2:"));
	}

	@Test
	public void anAnnouncementShowsAfterLogin() throws Exception {
		// This sets the announcement that the next login reply carries; the last line of the test
		// clears it again with nulls.
		server.announce("Server news", "The arena opens at noon", "");
		server.createAccount("Ansel", RequestUtils.md5("secret1"), 1);
		AccountStore.saveCredentials("Ansel", RequestUtils.md5("secret1"), RuntimeEnvironment.getApplication());
		follow(SignInSteps.startSignedIn(), MainActivity.class);
		// `shownDialogWith` returns the showing dialog that contains the given view id.
		Dialog news = SignInSteps.shownDialogWith(R.id.content);
		assertNotNull(news);
		assertEquals("Server news", ((TextView) news.findViewById(R.id.title)).getText().toString());
		assertEquals("The arena opens at noon", ((TextView) news.findViewById(R.id.content)).getText().toString());
		// a tap closes it
		((View) news.findViewById(R.id.content).getParent().getParent()).performClick();
		assertFalse(news.isShowing());
		server.announce(null, null, null);
	}

	@Test
	public void aNewPlayersQuestMovesOnByItsWorkAndOffersItsReward() throws Exception {
		// a new player starts with quests, one to buy a weapon: buying one in the shop finishes it, and its reward shows
		MainActivity main = createPlayer(startGame());
		assertEquals(3, ((Gallery) main.findViewById(R.id.tasks)).getAdapter().getCount());
		ShopActivity shop = ShopTest.openShop();
		ShopTest.tapGood(shop, "Short Sword");
		shop.itemView.findViewById(R.id.buy).performClick();
		waitFor(() -> SignInSteps.shownDialogWith(R.id.exp) != null);
		assertEquals("Well armed", ((TextView) SignInSteps.shownDialogWith(R.id.exp).findViewById(R.id.msg)).getText().toString());
		// Quest q2 is the weapon quest, and one purchase moves its progress to 1.
		assertEquals(1, ((Quest) game().getCurrentGame().getTasks().get("q2")).getProgress());
	}

	@Test
	public void aSpeakerSendsAWorldMessage() throws Exception {
		// "9:23:2" puts two of item 9:23 in the bag, matching the "X 2" speaker count.
		MainActivity main = ItemSteps.login(server, "Sayer", "9:23:2");
		main.findViewById(R.id.iv_wmsg).performClick();
		Dialog world = SignInSteps.shownDialogWith(R.id.lv_world_msg);
		assertEquals("X 2", ((TextView) world.findViewById(R.id.speaker_num)).getText().toString());
		world.findViewById(R.id.addMsg).performClick();
		Dialog add = SignInSteps.shownDialogWith(R.id.addmsg_content);
		((EditText) add.findViewById(R.id.addmsg_content)).setText("Hello arena");
		add.findViewById(R.id.confirm).performClick();
		// the message comes back to all as a world message, and one speaker is used up
		waitFor(() -> "X 1".equals(((TextView) world.findViewById(R.id.speaker_num)).getText().toString()));
		ListView list = world.findViewById(R.id.lv_world_msg);
		waitFor(() -> GuildPageTest.shows(list, "Hello arena"));
		// The server's bag keeps item 9:23 with its count lowered to 1.
		assertEquals("[\"9:23:1\"]", server.getAvatar("Sayer").getJSONArray("BAG").toString());
	}

	/**
	 * Reads the current text of a TextView on the main screen.
	 */
	private static String text(MainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	/**
	 * Scans every window root for the TaskInfoDialog view and returns null once it has been
	 * removed; the wait after the go tap relies on that null.
	 */
	private static TaskInfoDialog taskDialog() {
		WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
		for (String name : wm.getViewRootNames()) {
			View root = wm.getRootView(name);
			if (root instanceof TaskInfoDialog) {
				return (TaskInfoDialog) root;
			}
		}
		return null;
	}
}
