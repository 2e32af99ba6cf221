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

import org.json.JSONObject;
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

	/** A guild founded over the stand-in by the player guild+"Chief", who is returned; count more players join it. */
	static SocialSteps.Player found(String guild, int count) throws Exception {
		SocialSteps.Player chief = new SocialSteps.Player(guild + "Chief");
		String id = chief.call("group", 11, new JSONObject().put("NAME", guild).put("CAT", 1)).getJSONObject("GRP").getString("ID");
		join(id, chief, guild, count);
		return chief;
	}

	static String idOf(SocialSteps.Player chief) throws Exception {
		return chief.call("group", 10, new JSONObject().put("CAT", 97)).getJSONObject("GRP").getString("ID");
	}

	/** Players prefix1..prefixN apply to the guild; its chairman takes them in: chief, or the app's player when chief is null. */
	static SocialSteps.Player[] join(String id, SocialSteps.Player chief, String prefix, int count) throws Exception {
		SocialSteps.Player[] members = new SocialSteps.Player[count];
		for (int i = 0; i < count; i++) {
			members[i] = new SocialSteps.Player(prefix + (i + 1));
			members[i].call("group", 1, new JSONObject().put("ID", id));
			if (chief != null) {
				chief.call("group", 5, new JSONObject().put("ID", id).put("MID", members[i].key));
			} else {
				game().sendGroupMessage2(id, members[i].key, 5);
			}
		}
		if (chief == null) { // the app's guild: its page's data follows
			game().sendGroupRequest2(id, 97);
			waitFor(() -> game().lookupFeature(id).getStats().getCount() == count + 1);
		}
		return members;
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
	public void aGuildOfTenFindsAnotherByNameToDeclareWarOn() throws Exception {
		MainActivity main = founder();
		found("Ravens", 9);
		ViewGroupActivity page = createGuild(main, "Wolves");
		waitFor(() -> page.findViewById(R.id.war_declare).hasOnClickListeners());
		join(page.groupId, null, "Wolf", 9);

		page.findViewById(R.id.tab_war).performClick();
		page.findViewById(R.id.war_declare).performClick();
		Dialog search = ShadowDialog.getLatestDialog();
		((EditText) search.findViewById(R.id.et_name)).setText("Ravens");
		search.findViewById(R.id.confirm).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txt) != null);
		assertEquals(page.getString(R.string.txt_msg_confirm_declare_war, "Ravens"),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt)).getText().toString());
	}
}
