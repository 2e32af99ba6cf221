/*
 * Posting on and deleting from the player's own wall, checked both in the wall's list and in the
 * wall stored on the server. A visitor posts first through a direct server call. The player then
 * writes through the wall's dialog and deletes the visitor's message, and `messages` reads the
 * server's wall after each step.
 */
package com.quaravio.arena;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MsgWallTest extends GameTest {
	@Test
	public void postingAndDeletingOnTheOwnWallChangeTheServersWall() throws Exception {
		MainActivity main = createPlayer(startGame());
		String[] login = SocialSteps.savedLogin();
		SocialSteps.Player me = new SocialSteps.Player(login[0], login[1], false);
		// Action 7 with KEY posts on the wall of the player with that key.
		new SocialSteps.Player("Visitor").call("social", 7, new JSONObject().put("KEY", me.key).put("MSG", "hi from visitor"));
		main.findViewById(R.id.message).performClick();
		MsgWallActivity wall = follow(main, MsgWallActivity.class);
		ListView list = (ListView) wall.findViewById(R.id.wall_content);
		waitFor(() -> list.getAdapter() != null && list.getCount() == 1);
		assertEquals("hi from visitor", content(list, 0));

		wall.findViewById(R.id.wall_owner_addMsg).performClick();
		Dialog write = ShadowDialog.getLatestDialog();
		((EditText) write.findViewById(R.id.addmsg_content)).setText("hello wall");
		write.findViewById(R.id.confirm).performClick();
		// Waiting for the loading dialog to close as well ensures the post reply has been fully
		// applied.
		waitFor(() -> list.getCount() == 2 && !wall.loadingDialog.isShowing());
		assertEquals("[hello wall, hi from visitor]", messages(me));
		// The row order on screen is not assumed; the visitor's row is found by its text, one of
		// only two rows.
		int visitors = content(list, 0).equals("hi from visitor") ? 0 : 1;

		// the owner deletes the visitor's message; the reply brings the wall's first page
		list.getAdapter().getView(visitors, null, list).findViewById(R.id.msg_del).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		waitFor(() -> list.getCount() == 1 && content(list, 0).equals("hello wall"));
		assertEquals("[hello wall]", messages(me));
	}

	/**
	 * Builds the row view anew each time, so the text reflects the adapter's current data.
	 */
	static String content(ListView list, int row) {
		View v = list.getAdapter().getView(row, null, list);
		return ((TextView) v.findViewById(R.id.msg_content)).getText().toString();
	}

	/**
	 * Reads the wall through social action 21 and joins the MSG texts as "[a, b]", in the same
	 * form as List.toString.
	 */
	static String messages(SocialSteps.Player owner) throws Exception {
		JSONArray msgs = owner.call("social", 21, new JSONObject()).getJSONObject("AVA").getJSONArray("MSG");
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < msgs.length(); i++) {
			sb.append(i == 0 ? "" : ", ").append(msgs.getJSONObject(i).getString("MSG"));
		}
		return "[" + sb + "]";
	}
}
