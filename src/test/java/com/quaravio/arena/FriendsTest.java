/*
 * Covers the friend search and request flow against the server. A second account is created, and
 * the friends screen opens on its empty-list view. On the add-friend tab, a search for the
 * player's own name is refused on the spot, an unknown name gets the server's not-found error, and
 * after the button's rest the second player is found. His row's request button stores a request on
 * the server and adds a titled group to the friend list.
 */
package com.quaravio.arena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quaravio.model.Unit;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class FriendsTest extends GameTest {
	@Test
	public void searchFindsAPlayerAndARequestListsHimUnderHisGroupTitle() throws Exception {
		MainActivity main = createPlayer(startGame());
		String me = game().getCurrentGame().getName();
		server.createAccount("Friendly", "pw", server.getAvatar(me).getInt("SKIN"));
		main.findViewById(R.id.friends).performClick();
		FriendsActivity friends = follow(main, FriendsActivity.class);
		waitFor(() -> friends.findViewById(R.id.no_friend).getVisibility() == View.VISIBLE);

		friends.findViewById(R.id.tab_add_friend).performClick();
		// searching oneself is refused on the spot; an unknown name gets the server's "not found"
		search(friends, me.toUpperCase());
		assertEquals(friends.getString(R.string.txt_error_cannot_search_yourself), errorShown());
		ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).performClick();
		search(friends, "Nobody");
		waitFor(() -> friends.getString(R.string.txt_error_no_found_avatar).equals(errorShown()));
		ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).performClick();
		// the search button rests 5 s after a search
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

		search(friends, "Friendly");
		ListView found = (ListView) friends.findViewById(R.id.lv_result);
		waitFor(() -> found.getCount() == 1);
		assertEquals(View.VISIBLE, friends.findViewById(R.id.ll_result).getVisibility());
		View row = found.getAdapter().getView(0, null, found);
		assertEquals("Friendly", ((TextView) row.findViewById(R.id.name)).getText().toString());
		row.findViewById(R.id.action1).performClick();

		// the server holds the request; the friend list shows it as a title row and a player row
		ListView list = (ListView) friends.findViewById(R.id.lv_friend_list);
		waitFor(() -> list.getCount() == 2);
		JSONArray theirs = server.getAvatar("Friendly").getJSONArray("FRD");
		JSONObject request = theirs.getJSONObject(0);
		// The request is stored in the receiving player's FRD array, with the sender's name under
		// AVA.
		assertEquals(me, request.getJSONObject("AVA").getString("NAME"));
		assertEquals(2, request.getInt("ST"));
		ListAdapter rows = list.getAdapter();
		// The title row has no item and is disabled, so only the player row can be tapped; its
		// action button offers to cancel the request.
		assertNull(rows.getItem(0));
		assertFalse(rows.isEnabled(0));
		assertEquals(friends.getString(R.string.txt_friend_group_request),
				((TextView) rows.getView(0, null, list).findViewById(R.id.group_title)).getText().toString());
		assertTrue(rows.isEnabled(1));
		assertEquals("Friendly", ((Unit) rows.getItem(1)).getName2());
		assertEquals(friends.getString(R.string.btn_items_cancel),
				((TextView) rows.getView(1, null, list).findViewById(R.id.action1)).getText().toString());
	}

	/**
	 * Types the name into the query field and taps search; callers wait for the result, which may
	 * come later.
	 */
	static void search(FriendsActivity friends, String name) {
		((EditText) friends.findViewById(R.id.et_q)).setText(name);
		friends.findViewById(R.id.search).performClick();
	}

	/**
	 * Reads the error text of the latest dialog, which is used without a null check, so a dialog
	 * must have been shown; returns null when that dialog has no error field.
	 */
	static String errorShown() {
		TextView err = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_err);
		return err == null ? null : err.getText().toString();
	}
}
