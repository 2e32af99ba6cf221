package com.quaravio.arena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class GuildPageTest extends GameTest {
	/** A player with a password at level 20: the main screen lets such a player found a guild. */
	static MainActivity founder() throws Exception {
		MainActivity main = createPlayer(startGame());
		String name = game().getCurrentGame().getName();
		game().sendAccountCreate(name, "secret1");
		waitFor(() -> game().getCurrentGame().getVip() == 1);
		server.setLevel(name, 20);
		game().sendEncodedPair(name, "secret1", true);
		waitFor(() -> game().getCurrentGame().getAttack() == 20);
		// a login opens the main screen afresh
		return follow(main, MainActivity.class);
	}

	static ViewGroupActivity createGuild(MainActivity main, String guild) {
		main.findViewById(R.id.createdGuild).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.group_name2)).setText(guild);
		d.findViewById(R.id.create).performClick();
		return follow(main, ViewGroupActivity.class);
	}

	/** Whether a row of the list shows the text. */
	static boolean shows(AbsListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (has(list.getAdapter().getView(i, null, list), text)) {
				return true;
			}
		}
		return false;
	}

	static boolean has(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return true;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (has(((ViewGroup) v).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void foundsAGuildListsItsMembersTakesADonationAndABid() throws Exception {
		MainActivity main = founder();
		String name = game().getCurrentGame().getName();
		game().sendIntPair(1, 1); // buys a Leather Helm (100 gold) to donate
		waitFor(() -> !game().getCurrentGame().getRewardEntries().isEmpty());

		ViewGroupActivity page = createGuild(main, "Knights");
		waitFor(() -> "Knights".equals(((TextView) page.findViewById(R.id.group_name)).getText().toString()));
		AbsListView members = (AbsListView) page.findViewById(R.id.list_member);
		waitFor(() -> shows(members, name));
		// the chairman's own row shows his position and none of the friend list's accept and refuse buttons
		View row = null;
		for (int i = 0; row == null && i < members.getAdapter().getCount(); i++) {
			View v = members.getAdapter().getView(i, null, members);
			row = has(v, name) ? v : null;
		}
		assertEquals("Chairman", ((TextView) row.findViewById(R.id.pos)).getText().toString());
		assertEquals(View.GONE, row.findViewById(R.id.action1).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.action2).getVisibility());

		// donations: 100 gold (the first cell of the player's items), then the helm
		page.findViewById(R.id.store_donate).performClick();
		Dialog own = ShadowDialog.getLatestDialog();
		((GridView) own.findViewById(R.id.grid_donate)).performItemClick(null, 0, 0);
		Dialog gold = ShadowDialog.getLatestDialog();
		gold.findViewById(R.id.btn_plus).performClick();
		gold.findViewById(R.id.confirm).performClick();
		waitFor(() -> "100".equals(((TextView) page.findViewById(R.id.group_money)).getText().toString()));
		assertEquals(300, game().getCurrentGame().getGold());
		((GridView) own.findViewById(R.id.grid_donate)).performItemClick(null, 1, 1);
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		waitFor(() -> page.gameManager.lookupFeature(page.groupId).buildDisplayItems().size() == 2);
		assertEquals(1, game().getCurrentGame().getRewardEntries().size());

		// the chairman puts it up for the guild's own auction (two steps) and bids on it
		GridView store = (GridView) page.findViewById(R.id.grid_store);
		store.performItemClick(null, 1, 1);
		Dialog sell = ShadowDialog.getLatestDialog();
		sell.findViewById(R.id.auction_confirm).performClick();
		sell.findViewById(R.id.auction_confirm).performClick();
		waitFor(() -> !sell.isShowing());
		page.findViewById(R.id.tab_auction).performClick();
		waitFor(() -> page.auctionAdapter.getInternalCount() == 1);
		AbsListView auctions = (AbsListView) page.findViewById(R.id.list_auction);
		auctions.performItemClick(null, 1, 1);
		waitFor(() -> ShadowDialog.getLatestDialog() != sell && ShadowDialog.getLatestDialog().findViewById(R.id.auction_bid_btn_one) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.auction_bid_btn_one).performClick();
		waitFor(() -> game().getCurrentGame().getGold() == 200);
		assertEquals(200, server.getAvatar(name).getInt("GLD"));
	}

	@Test
	public void aGuildTypedByNameOpensAndTakesTheApplication() throws Exception {
		server.createAccount("Chief", "pw", 1);
		new SocialSteps.Player("Chief", "pw", false).call("group", 11, new org.json.JSONObject().put("NAME", "Wolves"));
		MainActivity main = founder();
		main.findViewById(R.id.joinedGuild).performClick();
		Dialog join = SignInSteps.shownDialogWith(R.id.group_name);
		((EditText) join.findViewById(R.id.group_name)).setText("Wolves");
		ItemSteps.tap(join.findViewById(R.id.search));
		ViewGroupActivity page = follow(main, ViewGroupActivity.class);
		waitFor(() -> "Wolves".equals(((TextView) page.findViewById(R.id.group_name)).getText().toString()));
		assertEquals("Chief", ((TextView) page.findViewById(R.id.group_chairman)).getText().toString());
		// apply, and the main screen shows the guild awaiting review
		page.findViewById(R.id.group_operation).performClick();
		ItemSteps.confirm();
		waitFor(() -> game().getCurrentGame().getGroup() != null);
		assertEquals("Wolves", game().getCurrentGame().getGroup().getName());
		assertEquals(1, game().getCurrentGame().getGroup().getRank());
	}
}
