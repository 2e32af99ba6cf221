/*
 * Checks the guild wall's list on the guild page. One test adds 21 messages, sees a first page of
 * 20, and after an upward swipe that ends at the bottom of the list sees the 21st loaded. The
 * other test deletes the only message through its row and confirms that the client list and the
 * server's copy of the wall are both empty.
 */
package com.quaravio.arena;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class GuildWallPagingTest extends GameTest {
	@Test
	public void aSwipeUpAtTheBottomOfTheGuildWallLoadsTheNextPage() throws Exception {
		ViewGroupActivity page = GuildPageTest.createGuild(GuildPageTest.founder(), "Scribes");
		waitFor(() -> page.gameManager.lookupFeature(page.groupId) != null);
		// With 21 messages there is exactly one message for the second page.
		for (int i = 0; i < 21; i++) { // one more than a page of 20
			game().sendGroupChatMessage(page.groupId, "note " + i, 1, 0);
		}
		page.findViewById(R.id.tab_wall).performClick();
		ListView wall = (ListView) page.findViewById(R.id.group_wall_content);
		waitFor(() -> wall.getCount() == 20);

		// the whole first page in view, the finger moves up (the list at its bottom) and lets go
		wall.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
		wall.layout(0, 0, 480, 20000);
		long t = SystemClock.uptimeMillis();
		// Down at y 600 and moves to 400 and then 300 make a 300 px upward drag, which is the
		// gesture the paging looks for.
		wall.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
		wall.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
		wall.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 300, 0));
		// The shadow exposes the scroll listener the page installed, and reporting
		// SCROLL_STATE_IDLE plays the moment the finger lets go.
		AbsListView.OnScrollListener scroll = shadowOf(wall).getOnScrollListener();
		scroll.onScrollStateChanged(wall, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> wall.getCount() == 21);
	}

	@Test
	public void aDeletedMessageLeavesTheGuildWall() throws Exception {
		ViewGroupActivity page = GuildPageTest.createGuild(GuildPageTest.founder(), "Erasers");
		waitFor(() -> page.gameManager.lookupFeature(page.groupId) != null);
		game().sendGroupChatMessage(page.groupId, "typo", 1, 0);
		page.findViewById(R.id.tab_wall).performClick();
		ListView wall = (ListView) page.findViewById(R.id.group_wall_content);
		waitFor(() -> wall.getCount() == 1);
		// getView builds a fresh row for position 0, and its delete button acts on that message
		// and then asks for confirmation.
		wall.getAdapter().getView(0, null, wall).findViewById(R.id.groupmsg_del).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		waitFor(() -> wall.getCount() == 0);
		// the guild's wall as the server keeps it
		JSONObject grp = new SocialSteps.Player("Reader").call("group", 24, new JSONObject().put("ID", page.groupId)).getJSONObject("GRP");
		assertEquals(0, grp.getJSONArray("MSG").length());
	}
}
