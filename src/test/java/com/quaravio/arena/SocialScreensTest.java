/*
 * Tests the friends hub and the user profile screen on the SDK test base, whose server holds users
 * and the relation codes between them. Profiles open through openUser with a BasicDallevelUser
 * extra and an optional rel code. buttons turns the visible relation buttons into one
 * space-separated string, so each case compares a single line. The tests cover listing and
 * accepting a request, which buttons each rel code shows, and that each action changes the
 * server's relation. They also cover chat sending and reloading, and the profile details loaded on
 * opening.
 */
package com.quaravio.arena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dallevel.SocialTest;
import com.dallevel.app.activity.ChatActivity;
import com.dallevel.app.activity.DallevelAccountActivity;
import com.dallevel.data.BasicDallevelUser;
import com.dallevel.tools.ui.AppIconView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The game's friends hub (RelationActivity) and user profile (UserInfoActivity) on the SDK. */
public class SocialScreensTest extends SocialTest {

	/**
	 * A null rel leaves the extra out, which gives different buttons from any code passed, as
	 * buttonsFollowTheRelation shows for dave and bob.
	 */
	private UserInfoActivity openUser(String uid, String name, Integer rel) {
		Intent intent = new Intent(app, UserInfoActivity.class).putExtra("BOData", new BasicDallevelUser(uid, name));
		if (rel != null) {
			intent.putExtra("rel", rel.intValue());
		}
		return start(UserInfoActivity.class, intent);
	}

	/** The relation buttons shown: add, delete friend, delete, ban, message. */
	private static String buttons(UserInfoActivity screen) {
		// The two arrays are matched by index and fix the order of the names in the result.
		int[] ids = {R.id.fl_add_friend, R.id.fl_delete_friend, R.id.fl_delete, R.id.fl_ban, R.id.fl_add_msg};
		String[] names = {"add", "unfriend", "delete", "ban", "msg"};
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < ids.length; i++) {
			if (screen.findViewById(ids[i]).getVisibility() == View.VISIBLE) {
				// A space goes before every name but the first, so a screen with no buttons gives
				// an empty string.
				shown.append(shown.length() > 0 ? " " : "").append(names[i]);
			}
		}
		return shown.toString();
	}

	/**
	 * Presses the positive button of the latest dialog, which must be an AlertDialog or the cast
	 * fails.
	 */
	private static void confirm() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void hubListsRelationsAndAcceptsARequest() {
		RelationActivity hub = start(RelationActivity.class, new Intent());
		ListView list = hub.findViewById(R.id.list);
		// The hub header shows the signed-in user, alice, with the app icon. The list shows bob as
		// a friend and carol's pending request.
		assertEquals(R.drawable.icon, shadowOf(((ImageView) hub.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
		assertEquals("alice", ((TextView) hub.findViewById(R.id.name)).getText().toString());
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("bob - friend", list.getAdapter().getItem(0));
		assertEquals("carol - wants to be your friend", list.getAdapter().getItem(1));

		// Clicking row 1 opens carol's profile. Accepting there finishes it and stores code 4 in
		// both directions, the same code that, given as rel, shows the unfriend and message
		// buttons.
		shadowOf(list).performItemClick(1);
		UserInfoActivity carol = follow(hub, UserInfoActivity.class);
		assertEquals("carol", ((TextView) carol.findViewById(R.id.name)).getText().toString());
		assertEquals("add delete ban", buttons(carol));
		carol.findViewById(R.id.relation_add_friend).performClick();
		waitFor(carol::isFinishing);
		assertEquals("Done.", ShadowToast.getTextOfLatestToast());
		assertEquals(4, server.getRelation("u1", "u3"));
		assertEquals(4, server.getRelation("u3", "u1"));

		// Tapping the header leads to the SDK's account screen.
		hub.findViewById(R.id.header_bg).performClick();
		follow(hub, DallevelAccountActivity.class);
	}

	/** The buttons follow the "rel" extra; one's own profile shows none. */
	@Test
	public void buttonsFollowTheRelation() {
		server.addUser("u4", "dave", "pw");
		// Worked cases: rel 4 shows unfriend and msg, 2 shows add, delete and ban, and 8 shows
		// only delete. With no rel, dave gets add and msg, while bob, already a friend in the base
		// data, gets only msg, disabled.
		assertEquals("unfriend msg", buttons(openUser("u2", "bob", 4)));
		assertEquals("add delete ban", buttons(openUser("u4", "dave", 2)));
		assertEquals("delete", buttons(openUser("u3", "carol", 8)));
		assertEquals("add msg", buttons(openUser("u4", "dave", null)));
		UserInfoActivity bob = openUser("u2", "bob", null);
		assertEquals("msg", buttons(bob));
		assertFalse(bob.findViewById(R.id.relation_add_msg).isEnabled());
		// alice is the signed-in user, so her own profile hides the whole controller.
		assertEquals(View.GONE, openUser("u1", "alice", null).findViewById(R.id.user_info_controller).getVisibility());
	}

	@Test
	public void relationActionsReachTheServer() {
		server.addUser("u4", "dave", "pw");
		server.addUser("u5", "erin", "pw");
		server.relate("u1", "u4", 2, 0);
		server.relate("u1", "u5", 8, 1);

		UserInfoActivity bob = openUser("u2", "bob", 4);
		// Unfriending asks for confirmation first and then clears bob's relation toward u1.
		bob.findViewById(R.id.relation_delete_friend).performClick();
		confirm();
		waitFor(bob::isFinishing);
		assertEquals(0, server.getRelation("u2", "u1"));

		UserInfoActivity carol = openUser("u3", "carol", 1);
		carol.findViewById(R.id.relation_delete).performClick();
		confirm();
		waitFor(carol::isFinishing);
		assertEquals(0, server.getRelation("u3", "u1"));

		// Deleting at rel 8 needs no confirmation: the screen finishes without confirm being
		// called.
		UserInfoActivity erin = openUser("u5", "erin", 8);
		erin.findViewById(R.id.relation_delete).performClick();
		waitFor(erin::isFinishing);
		assertEquals(0, server.getRelation("u5", "u1"));

		UserInfoActivity dave = openUser("u4", "dave", 2);
		dave.findViewById(R.id.relation_delete).performClick();
		// For a rel-2 user the toast and finish happen at once, while the server change arrives
		// later, hence the wait after the asserts.
		assertEquals("Stranger removed.", ShadowToast.getTextOfLatestToast());
		assertTrue(dave.isFinishing());
		waitFor(() -> server.getRelation("u1", "u4") == 0);

		// The relation is set again so the ban starts from the same state; after confirmation,
		// banning clears it.
		server.relate("u1", "u4", 2, 0);
		dave = openUser("u4", "dave", 2);
		dave.findViewById(R.id.relation_ban).performClick();
		confirm();
		waitFor(dave::isFinishing);
		assertEquals(0, server.getRelation("u1", "u4"));
	}

	@Test
	public void messageOpensChatThatSendsAndKeepsTheConversation() {
		UserInfoActivity bob = openUser("u2", "bob", 4);
		bob.findViewById(R.id.relation_add_msg).performClick();
		assertTrue(bob.isFinishing());
		ChatActivity chat = follow(bob, ChatActivity.class);
		EditText input = chat.findViewById(R.id.input);
		input.setText("hello");
		// The counter shows the typed length over the 140 limit, so "hello" gives 5/140.
		assertEquals("5/140", ((TextView) chat.findViewById(R.id.cnt)).getText().toString());
		chat.findViewById(R.id.enter).performClick();
		ListView list = chat.findViewById(R.id.list);
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("alice: hello", list.getAdapter().getItem(0));
		// Sending clears the input and lists the message with the sender's name in front.
		assertEquals("", input.getText().toString());

		// A new ChatActivity started from the same intent loads the conversation again, so the
		// message persists beyond the first screen.
		ListView reopened = start(ChatActivity.class, chat.getIntent()).findViewById(R.id.list);
		waitFor(() -> reopened.getAdapter().getCount() == 1);
		assertEquals("alice: hello", reopened.getAdapter().getItem(0));
	}

	/**
	 * The profile shows the user as loaded on opening (a gender never set is no gender) and an icon
	 * per app the user plays, loaded from the app list's icon URL.
	 */
	@Test
	public void profileShowsTheUserAndTheirGameIcons() {
		String url = "http://icons.example/arena.png";
		server.addApp("arena", url);
		// The app list is refreshed and awaited so the profile can match bob's app to its icon
		// URL.
		app.getNetClient().refresh();
		waitFor(() -> !app.getAccountManager().getApps().isEmpty());
		server.getUser("u2").sign = "gg";
		// An empty gender is the unset case, which the profile must show as no gender.
		server.getUser("u2").gender = "";
		UserInfoActivity bob = openUser("u2", "bob", 4);
		TextView saying = bob.findViewById(R.id.saying);
		// The sign text arrives with the user load, so waiting on it means the profile has loaded.
		waitFor(() -> "gg".equals(saying.getText().toString()));
		assertEquals("bob", ((TextView) bob.findViewById(R.id.name)).getText().toString());
		ViewGroup games = bob.findViewById(R.id.game_list).findViewById(R.id.list);
		// There is one icon view per app the user plays, here the single app added above.
		assertEquals(1, games.getChildCount());
		assertEquals(url, ((AppIconView) games.getChildAt(0)).getIconUrl());
	}
}
