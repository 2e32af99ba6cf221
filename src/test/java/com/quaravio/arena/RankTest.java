package com.quaravio.arena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

public class RankTest extends GameTest {
	@Test
	public void rankListShowsTheFirstPageWithEachLevelASwipeAtItsEndLoadsTheNextAndGuildsRankByGoldAndLuckByTheDraws() throws Exception {
		MainActivity main = createPlayer(startGame());
		List<String> expected = new ArrayList<String>();
		String me = game().getCurrentGame().getName();
		// names are shown after a placeholder character drawn as the platform icon
		expected.add("1" + me);
		// The ranked accounts share the player's skin, so every name is expected with the same
		// leading 1.
		int skin = server.getAvatar(me).optInt("SKIN");
		// 25 accounts plus the player make 26 rows: a first page of 20 and a second of 6.
		for (int i = 0; i < 25; i++) {
			expected.add("1Ranked" + i);
			server.createAccount("Ranked" + i, "pw", skin);
		}
		// The level does not reorder the list: Ranked3 stays fifth, row 4, after the player and
		// Ranked0 to Ranked2.
		server.setLevel("Ranked3", 7);
		SocialSteps.pickMenu(main, R.id.l_rank);
		RankActivity rank = follow(main, RankActivity.class);
		ListView list = (ListView) rank.findViewById(R.id.rank);
		waitFor(() -> list.getCount() == 20);
		assertEquals(expected.subList(0, 20), names(list));
		assertEquals("1", text(list, 0, R.id.id));
		assertEquals(rank.getString(R.string.txt_msg_level) + "7", text(list, 4, R.id.lv));

		// at the last row, a swipe up asks for the next page
		list.setSelection(19);
		// setSelection is applied on the main looper. Idling it scrolls to the last row before the
		// swipe.
		shadowOf(Looper.getMainLooper()).idle();
		swipeUp(list);
		waitFor(() -> list.getCount() == 26);
		assertEquals(expected, names(list));
		// Row numbers continue across pages: the 26th row reads 26.
		assertEquals("26", text(list, 25, R.id.id));

		// the server marked that page the end: a further swipe asks for nothing
		list.setSelection(25);
		shadowOf(Looper.getMainLooper()).idle();
		swipeUp(list);
		// No loading dialog means no request went out.
		assertFalse(rank.loadingDialog.isShowing());
		// Idling again lets any late load land; the count must still be 26.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(26, list.getCount());

		// the guild gold tab orders the guilds by the gold they hold, which it shows
		guild("Ranked0", "Poor", 100);
		guild("Ranked1", "Rich", 300);
		rank.findViewById(R.id.tab_guild_gold).performClick();
		waitFor(() -> list.getCount() == 2);
		assertEquals(Arrays.asList("Rich", "Poor"), names(list));
		assertEquals(rank.getString(R.string.txt_group_gold) + " 300", text(list, 0, R.id.value));

		// the luck tab lists what the explore rolls handed out, newest first: one roll lands on the
		// small gold cell (1), the next one on the large one (4)
		server.setDisk(1);
		new SocialSteps.Player("Ranked2", "pw", false).call("explore", 1, new JSONObject().put("ID", 1));
		server.setDisk(4);
		new SocialSteps.Player("Ranked3", "pw", false).call("explore", 1, new JSONObject().put("ID", 1));
		rank.findViewById(R.id.tab_luck).performClick();
		waitFor(() -> list.getCount() == 2);
		// Ranked3 rolled last and is listed first.
		assertEquals(Arrays.asList("1Ranked3", "1Ranked2"), names(list));
		String gold = rank.getString(R.string.txt_msg_gold) + rank.getString(R.string.txt_msg_multy);
		// Only the start is checked: cell 4 paid 500 and cell 1 paid 100.
		assertTrue(text(list, 0, R.id.item).startsWith(gold + 500));
		assertTrue(text(list, 1, R.id.item).startsWith(gold + 100));
	}

	/** The named player founds a guild and gives it gold. */
	static void guild(String founder, String name, int gold) throws Exception {
		SocialSteps.Player p = new SocialSteps.Player(founder, "pw", false);
		// The guild id from the founding reply is needed to give it gold.
		String id = p.call("group", 11, new JSONObject().put("NAME", name)).getJSONObject("GRP").getString("ID");
		p.call("grphs", 1, new JSONObject().put("ID", id).put("CNT", gold));
	}

	static void swipeUp(ListView list) {
		long t = SystemClock.uptimeMillis();
		// The swipe starts three quarters down and moves up 150 px in five 30 px steps, lifting at
		// 700 ms.
		int x = list.getWidth() / 2, y = list.getHeight() * 3 / 4;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 5; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i, MotionEvent.ACTION_MOVE, x, y - 30 * i, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x, y - 150, 0));
	}

	static String text(ListView list, int row, int id) {
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
	}

	static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			names.add(text(list, i, R.id.name));
		}
		return names;
	}
}
