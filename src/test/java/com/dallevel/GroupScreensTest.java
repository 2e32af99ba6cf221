/*
 * Tests for the group screens of group g1. Each test opens the info screen with openInfo and
 * reaches the member, invite and chat screens with follow. Fields of the knights group (members,
 * desc, msgs) are changed before a screen loads or checked after an action. The waitFor calls hold
 * each assertion until the asynchronous reply has reached the views.
 */
package com.dallevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dallevel.app.activity.GroupChatActivity;
import com.dallevel.app.activity.GroupInfoActivity;
import com.dallevel.app.activity.GroupInviteActivity;
import com.dallevel.app.activity.GroupMemberListActivity;
import com.dallevel.data.BasicGroup;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The group screens, each started with the group in "BOData" as GroupInfoActivity passes it on. */
public class GroupScreensTest extends SocialTest {

	/**
	 * Every test enters through this screen, which reads the group from the "BOData" extra.
	 */
	private GroupInfoActivity openInfo() {
		return start(GroupInfoActivity.class,
				new Intent(app, GroupInfoActivity.class).putExtra("BOData", BasicGroup.fromGid("g1")));
	}

	private static String text(TextView view) {
		return view.getText().toString();
	}

	/**
	 * The adapters in these screens hold display strings, so the item is cast to String.
	 */
	private static String item(ListView list, int position) {
		return (String) list.getAdapter().getItem(position);
	}

	@Test
	public void infoShowsGroupAndOwnerEditsDescription() {
		// With dave added, the group has alice, bob and dave, so the count reads "3/100".
		server.addUser("u4", "dave", "pw");
		knights.members.put("u4", 6L);
		GroupInfoActivity info = openInfo();
		TextView count = info.findViewById(R.id.cnt);
		waitFor(() -> "3/100".equals(text(count)));
		assertEquals("Knights", text(info.findViewById(R.id.name)));
		assertEquals("alice", text(info.findViewById(R.id.owner)));

		info.findViewById(R.id.edit).performClick();
		Dialog edit = ShadowDialog.getLatestDialog();
		((EditText) edit.findViewById(R.id.des)).setText("We ride at dawn");
		// The counter shows the typed length over 250; "We ride at dawn" is 15 characters.
		assertEquals("15/250", text(edit.findViewById(R.id.cnt)));
		edit.findViewById(R.id.ok).performClick();
		// The dialog closes on ok at once, while the description on the screen changes only after
		// the reply.
		assertFalse(edit.isShowing());
		TextView desc = info.findViewById(R.id.desc);
		waitFor(() -> "We ride at dawn".equals(text(desc)));
		assertEquals("We ride at dawn", knights.desc);

		info.findViewById(R.id.group_members).performClick();
		follow(info, GroupMemberListActivity.class);
		info.findViewById(R.id.group_invite).performClick();
		follow(info, GroupInviteActivity.class);
		info.findViewById(R.id.group_chat).performClick();
		follow(info, GroupChatActivity.class);
	}

	@Test
	public void memberListShowsOwnerAndMembers() {
		GroupInfoActivity info = openInfo();
		info.findViewById(R.id.group_members).performClick();
		// Dave joins only after the click, yet three rows are expected, so the members are fetched
		// after this point and not when the info screen opened.
		server.addUser("u4", "dave", "pw");
		knights.members.put("u4", 6L);
		GroupMemberListActivity members = follow(info, GroupMemberListActivity.class);
		ListView list = members.findViewById(R.id.list);
		waitFor(() -> list.getAdapter().getCount() == 3);
		assertEquals("alice (owner)", item(list, 0));
		// The order of the members after the owner is not fixed, so they are compared as a set.
		assertEquals(new HashSet<String>(Arrays.asList("bob", "dave")),
				new HashSet<String>(Arrays.asList(item(list, 1), item(list, 2))));
	}

	@Test
	public void inviteListsFriendsOutsideTheGroupAndInvitesOne() {
		server.addUser("u4", "dave", "pw");
		// Alice and dave become related on the server; refresh and the wait bring dave into the
		// local friend uids before the invite screen reads them.
		server.relate("u1", "u4", 4, 4);
		app.getNetClient().refresh();
		waitFor(() -> app.getAccountManager().getFriendUids().contains("u4"));
		GroupInfoActivity info = openInfo();
		info.findViewById(R.id.group_invite).performClick();
		GroupInviteActivity invite = follow(info, GroupInviteActivity.class);
		ListView list = invite.findViewById(R.id.list);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("dave", item(list, 0));
		shadowOf(list).performItemClick(0);
		waitFor(() -> "Invitation sent.".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(knights.members.containsKey("u4"));
		// Once invited, dave is a member and leaves the invite list.
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void chatSendsToTheGroupAndShowsTheConversation() {
		GroupInfoActivity info = openInfo();
		info.findViewById(R.id.group_chat).performClick();
		GroupChatActivity chat = follow(info, GroupChatActivity.class);
		EditText input = chat.findViewById(R.id.input);
		input.setText("hi all");
		chat.findViewById(R.id.enter).performClick();
		ListView list = chat.findViewById(R.id.list);
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("alice: hi all", item(list, 0));
		// Sending clears the input, and the server keeps exactly one message.
		assertEquals("", text(input));
		assertEquals(1, knights.msgs.size());

		// A second chat screen started from the same intent loads the conversation again and shows
		// the one message.
		ListAdapter reopened = ((ListView) start(GroupChatActivity.class, chat.getIntent())
				.findViewById(R.id.list)).getAdapter();
		waitFor(() -> reopened.getCount() == 1);
	}

	/**
	 * Returns the Robolectric shadow, whose performItemClick drives the list's item click.
	 */
	private static org.robolectric.shadows.ShadowListView shadowOf(ListView list) {
		return org.robolectric.Shadows.shadowOf(list);
	}
}
