/*
 * A wall whose owner has set it to friends-only lists his message to a stranger but disables the
 * stranger's add button. Once the two players are friends, a new opening of the wall enables that
 * button. SocialSteps.Player drives the other player by direct server calls, and `openWall` builds
 * the wall activity with the extras a profile page passes.
 */
package com.quaravio.arena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.quaravio.model.RankedOpponent;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MsgWallPermissionTest extends GameTest {
	@Test
	public void aFriendsOnlyWallTakesNoMessageFromAStrangerButFromAFriend() throws Exception {
		createPlayer(startGame());
		String me = game().getCurrentGame().getName();
		SocialSteps.Player owner = new SocialSteps.Player("Owner");
		// Social action 10 with MPER 1 sets the wall's permission, which the disabled button below
		// shows to be the friends-only setting.
		owner.call("social", 10, new JSONObject().put("MPER", 1));
		// Without a KEY, action 7 posts on the caller's own wall (MsgWallTest passes KEY to post
		// on someone else's).
		owner.call("social", 7, new JSONObject().put("MSG", "friends only here"));

		MsgWallActivity wall = openWall(owner.key);
		ListView list = (ListView) wall.findViewById(R.id.wall_content);
		// The adapter is set only once the wall reply arrives, so both conditions are polled.
		waitFor(() -> list.getAdapter() != null && list.getCount() == 1);
		assertFalse(wall.findViewById(R.id.wall_other_addMsg).isEnabled());
		wall.finish();

		// once friends, the same wall takes his messages
		String[] login = SocialSteps.savedLogin();
		// Two calls, one from each side, make the local player and the owner friends on the
		// server.
		new SocialSteps.Player(login[0], login[1], false).call("social", 5, new JSONObject().put("KEY", owner.key));
		owner.call("social", 1, new JSONObject().put("KEY", server.getAvatar(me).getString("KEY")));
		// The client's friend list changes only after a social refresh, so the test waits for the
		// owner's entry to reach strength 3.
		game().sendSocialRequest();
		waitFor(() -> game().getPlayer().getFriends() != null && game().getPlayer().getFriends().get(owner.key) != null
				&& ((RankedOpponent) game().getPlayer().getFriends().get(owner.key)).strength == 3);
		MsgWallActivity again = openWall(owner.key);
		ListView list2 = (ListView) again.findViewById(R.id.wall_content);
		waitFor(() -> list2.getAdapter() != null && list2.getCount() == 1);
		assertTrue(again.findViewById(R.id.wall_other_addMsg).isEnabled());
	}

	/** The wall of another player, started as his page (ViewAvatarActivity) starts it. */
	static MsgWallActivity openWall(String ownerKey) {
		// The extras name the owner by key and name; OWNERSKN reuses the local player's skin tier.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MsgWallActivity.class).putExtra("TARGET", 1)
				.putExtra("TYPE", 0).putExtra("OWNER", ownerKey).putExtra("OWNERSKN", game().getPlayer().getSkinTier())
				.putExtra("OWNERNAME", "Owner");
		return Robolectric.buildActivity(MsgWallActivity.class, intent).setup().get();
	}
}
