/*
 * Exercises the guild page, ViewGroupActivity, and provides the guild helpers the other guild
 * tests use. founder turns a new player into an account holder at level 20. createGuild founds a
 * guild through the app, while found, join and idOf build guilds and members through direct server
 * calls. declareWar, shown, shows and has find dialogs and list rows by their text. The tests
 * cover donations and the guild auction, wars declared, given up and accepted, the war order
 * setting, and robbery with its prison and mail entries. Each one checks both the screens and the
 * player's state held by game().
 */
package com.quaravio.arena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quaravio.model.BattleRecord;
import com.quaravio.model.Slot;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class GuildPageTest extends GameTest {
	/** A player with a password at level 20: the main screen lets such a player found a guild. */
	static MainActivity founder() throws Exception {
		MainActivity main = createPlayer(startGame());
		String name = game().getCurrentGame().getName();
		// Creates the password account, then waits until the current game shows the change before
		// the server raises the level.
		game().sendAccountCreate(name, "secret1");
		waitFor(() -> game().getCurrentGame().getVip() == 1);
		server.setLevel(name, 20);
		// The level is set on the server only, so this login reloads the player. The wait ends
		// once the current game shows the value 20.
		game().sendLogin(name, "secret1", true);
		waitFor(() -> game().getCurrentGame().getAttack() == 20);
		// a login opens the main screen afresh
		return follow(main, MainActivity.class);
	}

	static ViewGroupActivity createGuild(MainActivity main, String guild) {
		main.findViewById(R.id.createdGuild).performClick();
		// The latest dialog is the one the createdGuild click just opened.
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.group_name2)).setText(guild);
		d.findViewById(R.id.create).performClick();
		return follow(main, ViewGroupActivity.class);
	}

	/** A guild founded over the stand-in by the player guild+"Chief", who is returned; count more players join it. */
	static SocialSteps.Player found(String guild, int count) throws Exception {
		SocialSteps.Player chief = new SocialSteps.Player(guild + "Chief");
		// The new guild's id is read from the GRP object of the founding call's reply.
		String id = chief.call("group", 11, new JSONObject().put("NAME", guild).put("CAT", 1)).getJSONObject("GRP").getString("ID");
		join(id, chief, guild, count);
		return chief;
	}

	static String idOf(SocialSteps.Player chief) throws Exception {
		// The guild id is looked up again through one of the chairman's calls and read from the
		// reply's GRP object.
		return chief.call("group", 10, new JSONObject().put("CAT", 97)).getJSONObject("GRP").getString("ID");
	}

	/** Players prefix1..prefixN apply to the guild; its chairman takes them in: chief, or the app's player when chief is null. */
	static SocialSteps.Player[] join(String id, SocialSteps.Player chief, String prefix, int count) throws Exception {
		SocialSteps.Player[] members = new SocialSteps.Player[count];
		for (int i = 0; i < count; i++) {
			// Members are named prefix followed by 1 to count. For example, "Bear" and 9 give
			// Bear1 to Bear9.
			members[i] = new SocialSteps.Player(prefix + (i + 1));
			members[i].call("group", 1, new JSONObject().put("ID", id));
			// Each applicant is taken in either by the chief's call or, when chief is null, by the
			// app's group message.
			if (chief != null) {
				chief.call("group", 5, new JSONObject().put("ID", id).put("MID", members[i].key));
			} else {
				game().sendGroupMessage2(id, members[i].key, 5);
			}
		}
		if (chief == null) { // the app's guild: its page's data follows
			game().sendGroupInfoRequest(id, 97);
			// Counts the members plus the chairman. For example, join(id, null, "Bear", 9) waits
			// for 10.
			waitFor(() -> game().lookupFeature(id).getStats().getCount() == count + 1);
		}
		return members;
	}

	/** From the war tab, the chairman looks the guild up by its name to declare war on it: the dialog that asks to confirm. */
	static Dialog declareWar(ViewGroupActivity page, String rival) {
		page.findViewById(R.id.tab_war).performClick();
		page.findViewById(R.id.war_declare).performClick();
		Dialog search = ShadowDialog.getLatestDialog();
		((EditText) search.findViewById(R.id.et_name)).setText(rival);
		search.findViewById(R.id.confirm).performClick();
		// The search dialog is replaced by one holding a txt view. The wait ends when that one is
		// the latest.
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txt) != null);
		return ShadowDialog.getLatestDialog();
	}

	/** The view of this id in the last shown dialog that has one. */
	static View shown(int id) {
		// All shown dialogs are walked in order, keeping the last one that has the view. The
		// result is null if none has it.
		View found = null;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			found = d.findViewById(id) != null ? d.findViewById(id) : found;
		}
		return found;
	}

	/** Whether a row of the list shows the text. */
	static boolean shows(AbsListView list, String text) {
		// Each row is built fresh with a null convertView, so rows that are off screen are checked
		// too.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (has(list.getAdapter().getView(i, null, list), text)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Searches depth first through the view and its children for a TextView whose text equals the
	 * given text exactly.
	 */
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
		game().sendStoreBuy(1, 1); // buys a Leather Helm (100 gold) to donate
		// The bought helm appears in the reward entries, which the donation below uses.
		waitFor(() -> !game().getCurrentGame().getRewardEntries().isEmpty());

		ViewGroupActivity page = createGuild(main, "Knights");
		waitFor(() -> "Knights".equals(((TextView) page.findViewById(R.id.group_name)).getText().toString()));
		AbsListView members = (AbsListView) page.findViewById(R.id.list_member);
		waitFor(() -> shows(members, name));
		// the chairman's own row shows his position and none of the friend list's accept and refuse buttons
		View row = null;
		// The loop ends at the first row showing the player's name. row stays null while rows
		// don't match.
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
		// One tap of plus sets 100 gold. After confirming, the guild shows 100 and the player's
		// gold reads 300.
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
		// Selling takes two taps of the same button; the wait then ends when the dialog closes.
		sell.findViewById(R.id.auction_confirm).performClick();
		waitFor(() -> !sell.isShowing());
		page.findViewById(R.id.tab_auction).performClick();
		waitFor(() -> page.auctionAdapter.getInternalCount() == 1);
		AbsListView auctions = (AbsListView) page.findViewById(R.id.list_auction);
		auctions.performItemClick(null, 1, 1);
		// Waits until the latest dialog is no longer the sale dialog and holds the bid button. The
		// bid is on the row at position 1.
		waitFor(() -> ShadowDialog.getLatestDialog() != sell && ShadowDialog.getLatestDialog().findViewById(R.id.auction_bid_btn_one) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.auction_bid_btn_one).performClick();
		waitFor(() -> game().getCurrentGame().getGold() == 200);
		// One bid takes the player's gold from 300 to 200. The server's copy of the avatar is
		// checked to agree.
		assertEquals(200, server.getAvatar(name).getInt("GLD"));

		// contributions: the chairman's gold, and the wood that a squire gives
		SocialSteps.Player squire = join(page.groupId, null, "Squire", 1)[0];
		server.giveItem("Squire1", "9:12", 3);
		// The squire is given 3 of item "9:12" on the server and donates all 3.
		squire.call("grphs", 0, new JSONObject().put("ITEM", "9:12").put("CNT", 3).put("ID", page.groupId));
		page.findViewById(R.id.tab_contribute).performClick();
		AbsListView contributions = (AbsListView) page.findViewById(R.id.list_contribute);
		waitFor(() -> shows(contributions, "Squire1"));
		// Row 0 is the chairman's 100 gold. Row 1 is the squire's 3 wood.
		View chairman = contributions.getAdapter().getView(0, null, contributions);
		View wood = contributions.getAdapter().getView(1, null, contributions);
		assertEquals("100", ((TextView) chairman.findViewById(R.id.gold)).getText().toString());
		assertEquals("3", ((TextView) wood.findViewById(R.id.wood)).getText().toString());
	}

	@Test
	public void aDeclaredWarIsAcceptedFoughtAndShownRoundByRound() throws Exception {
		MainActivity main = founder();
		// Both guilds have ten players: HawksChief with nine members, and the app's chairman with
		// Bear1 to Bear9.
		SocialSteps.Player hawks = found("Hawks", 9);
		ViewGroupActivity page = createGuild(main, "Bears");
		waitFor(() -> page.findViewById(R.id.war_declare).hasOnClickListeners());
		join(page.groupId, null, "Bear", 9);
		Dialog declare = declareWar(page, "Hawks");
		assertEquals(page.getString(R.string.txt_msg_confirm_declare_war, "Hawks"),
				((TextView) declare.findViewById(R.id.txt)).getText().toString());
		declare.findViewById(R.id.confirm).performClick();
		ListView wars = (ListView) page.findViewById(R.id.list_war);
		waitFor(() -> shows(wars, "Hawks"));

		// The declared war appears as the guild's own challenge, numbered 1.
		assertTrue(shows(wars, page.getString(R.string.txt_my_challenge, 1)));

		// the Hawks' chairman accepts: the war is fought, the first to strike winning each of the two rounds
		hawks.call("group", 18, new JSONObject().put("ID", ((BattleRecord) wars.getAdapter().getItem(1)).getId()));
		page.findViewById(R.id.war_refresh).performClick();
		// After the refresh, row 1 changes from a BattleRecord to a Slot, the record of the fought
		// war.
		waitFor(() -> wars.getAdapter().getCount() == 2 && wars.getAdapter().getItem(1) instanceof Slot);
		View history = wars.getAdapter().getView(1, null, wars);
		assertTrue(has(history, "Hawks") && has(history, page.getString(R.string.txt_msg_battle_win) + 1));
		history.performClick();
		// shown finds the round list in the dialog the history click opened.
		ListView records = (ListView) shown(R.id.list_round);
		View war = records.getAdapter().getView(0, null, records);
		assertEquals("20", ((TextView) war.findViewById(R.id.num_point)).getText().toString());
		assertEquals("10", ((TextView) war.findViewById(R.id.num_killed2)).getText().toString());
		war.findViewById(R.id.flag_battle).performClick();
		// The flag opens a second dialog with its own round list. Since shown returns the last
		// match, this is the new list.
		ListView rounds = (ListView) shown(R.id.list_round);
		waitFor(() -> rounds.getAdapter().getCount() == 2);
		View round = rounds.getAdapter().getView(1, null, rounds);
		assertTrue(((TextView) round.findViewById(R.id.tv_defend_name5)).getText().toString().startsWith("Hawks"));
		// the round's flag replays it with the names of the fighters who led each side
		round.findViewById(R.id.flag_round).performClick();
		// The fight screen is started from the guild page, so follow waits on the page.
		FightingActivity fight = follow(page, FightingActivity.class);
		assertEquals(((TextView) round.findViewById(R.id.tv_attack_name1)).getText().toString(), ((TextView) fight.findViewById(R.id.attacker_name)).getText().toString());
		assertEquals(((TextView) round.findViewById(R.id.tv_defend_name1)).getText().toString(), ((TextView) fight.findViewById(R.id.defender_name)).getText().toString());
	}

	/** A new player opens the page of a guild of ten with 1000 gold, whose chairman is far stronger, and robs it. */
	static ViewGroupActivity robStrongGuild(String guild) throws Exception {
		MainActivity main = createPlayer(startGame());
		SocialSteps.Player chief = found(guild, 9);
		// The chief is raised to level 50 so the robbery by the new player fails.
		server.setLevel(guild + "Chief", 50);
		String id = idOf(chief);
		// Nine members and the chief each give 100 gold: 10 × 100 = 1000, the amount the page must
		// show.
		for (int i = 1; i <= 9; i++) {
			new SocialSteps.Player(guild + i, "pw", false).call("grphs", 1, new JSONObject().put("CNT", 100).put("ID", id));
		}
		chief.call("grphs", 1, new JSONObject().put("CNT", 100).put("ID", id));
		main.openGroup(id, false);
		ViewGroupActivity page = follow(main, ViewGroupActivity.class);
		// Waits for both the rob button's listener and the 1000 gold, so the robbery starts with
		// the full treasury.
		waitFor(() -> page.findViewById(R.id.war_rob).hasOnClickListeners() && "1000".equals(((TextView) page.findViewById(R.id.group_money)).getText().toString()));
		page.findViewById(R.id.tab_war).performClick();
		// The robbery starts the fight screen. Callers follow it or not.
		page.findViewById(R.id.war_rob).performClick();
		return page;
	}

	@Test
	public void aFailedRobberyShowsTheLostFightAndTakesTheRobberPrisoner() throws Exception {
		ViewGroupActivity page = robStrongGuild("Owls");
		FightingActivity fight = follow(page, FightingActivity.class);
		FightSteps.Screen screen = FightSteps.show(fight);
		// Skipping runs the fight to its end. The wait ends when the surface shows the lost-fight
		// text.
		fight.findViewById(R.id.skip).performClick();
		waitFor(() -> screen.shows(fight.getString(R.string.txt_msg_lose)));
		// The test destroys the surface itself, as the host would when the screen closes.
		fight.surfaceDestroyed(screen);
		// The outcome is applied to the player after the fight. The wait ensures that before
		// energy is checked.
		waitFor(() -> game().getCurrentGame().getPersona() != null && game().getCurrentGame().getPersona().length() > 0);
		assertEquals(9, game().getCurrentGame().getEnergy());

		page.findViewById(R.id.war_rob).performClick();
		// A second attempt is refused with the prison message, as the failed robbery took the
		// robber prisoner.
		assertEquals(page.getString(R.string.txt_error_rob_prison), GuildRulesTest.shown());
	}

	@Test
	public void theWarListGivesUpOneChallengeAndAcceptsTheNext() throws Exception {
		MainActivity main = founder();
		SocialSteps.Player foxes = found("Foxes", 9);
		ViewGroupActivity page = createGuild(main, "Stags");
		waitFor(() -> page.findViewById(R.id.war_declare).hasOnClickListeners());
		join(page.groupId, null, "Stag", 9);
		// The same challenge object is sent twice: once to give up, once to accept.
		JSONObject challenge = new JSONObject().put("ID", page.groupId).put("KEY", idOf(foxes));
		foxes.call("group", 17, challenge);
		page.findViewById(R.id.tab_war).performClick();
		ListView wars = (ListView) page.findViewById(R.id.list_war);
		// The challenge from the other guild is shown numbered 1 on row 1.
		waitFor(() -> shows(wars, page.getString(R.string.txt_challenge_other, 1)));
		wars.getAdapter().getView(1, null, wars).findViewById(R.id.surrender).performClick();
		assertEquals(page.getString(R.string.txt_msg_confirm_give_up_war, "Foxes"), GuildRulesTest.shown());
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		// Giving up counts as a lost battle, shown with the number 1 appended.
		waitFor(() -> wars.getAdapter().getCount() == 2 && shows(wars, page.getString(R.string.txt_msg_battle_lose) + 1));

		// the next challenge is accepted: it is fought by the next look at the list
		foxes.call("group", 17, challenge);
		page.findViewById(R.id.war_refresh).performClick();
		waitFor(() -> shows(wars, page.getString(R.string.txt_challenge_other, 1)));
		wars.getAdapter().getView(1, null, wars).findViewById(R.id.accept).performClick();
		assertEquals(page.getString(R.string.txt_msg_confirm_accept_war, "Foxes"), GuildRulesTest.shown());
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		// Once accepted, the row shows the battle in progress. The refresh then brings the fought
		// war, with two items in its Slot.
		waitFor(() -> shows(wars, page.getString(R.string.txt_msg_battling)));
		page.findViewById(R.id.war_refresh).performClick();
		waitFor(() -> wars.getAdapter().getCount() == 2 && ((Slot) wars.getAdapter().getItem(1)).getItems().size() == 2);
	}

	@Test
	public void theWarOrderStaysSetAfterTheGuildIsReloaded() throws Exception {
		ViewGroupActivity page = createGuild(founder(), "Boars");
		waitFor(() -> page.findViewById(R.id.war_setting).hasOnClickListeners() && page.findViewById(R.id.group_info_refresh).hasOnClickListeners());
		page.findViewById(R.id.tab_war).performClick();
		page.findViewById(R.id.war_setting).performClick();
		Dialog setting = ShadowDialog.getLatestDialog();
		((RadioButton) setting.findViewById(R.id.order_strong)).setChecked(true);
		setting.findViewById(R.id.confirm_order).performClick();
		// Waits until the model holds the chosen order before reloading, so the reload isn't
		// racing the save.
		waitFor(() -> page.gameManager.lookupFeature(page.groupId).getStats().getOrder() == 2);

		page.findViewById(R.id.group_info_refresh).performClick();
		// The reload shows the loading dialog. Its hiding marks the end of the reload.
		waitFor(() -> !page.loadingDialog.isShowing());
		page.findViewById(R.id.war_setting).performClick();
		// The dialog reopened after the reload still has the strong order checked, read from the
		// reloaded guild.
		assertTrue(((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.order_strong)).isChecked());
	}

	@Test
	public void theRobbedGuildsPrisonAndMailTabsShowTheRobber() throws Exception {
		// The fight screen started by the robbery is not followed here. The prison and mail tabs
		// are checked first.
		ViewGroupActivity page = robStrongGuild("Kites");
		String me = game().getCurrentGame().getName();
		// Waits until the robbery's outcome is applied to the player before the robbed guild's
		// tabs are read.
		waitFor(() -> game().getCurrentGame().getPersona() != null && game().getCurrentGame().getPersona().length() > 0);

		page.findViewById(R.id.tab_prison).performClick();
		AbsListView prison = (AbsListView) page.findViewById(R.id.list_prison);
		waitFor(() -> shows(prison, me));
		page.findViewById(R.id.tab_mail).performClick();
		ViewGroup mails = (ViewGroup) page.findViewById(R.id.mail_container);
		waitFor(() -> mails.getChildCount() == 1);
		// The mail is checked only for its start, the formatted robbery message with the robber's
		// and the guild's names.
		assertTrue(((TextView) mails.getChildAt(0).findViewById(R.id.msg)).getText().toString()
				.startsWith(page.getString(R.string.txt_msg_rob_failed, me, "Kites")));
		// the report replays the fight, which the robber lost
		mails.getChildAt(0).findViewById(R.id.view).performClick();
		// The report asks for confirmation before the replay starts.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		FightingActivity fight = follow(page, FightingActivity.class);
		FightSteps.Screen screen = FightSteps.show(fight);
		fight.findViewById(R.id.skip).performClick();
		waitFor(() -> screen.shows(fight.getString(R.string.txt_msg_tap_to_exit)));
		fight.surfaceDestroyed(screen);
		// The robber lost, so the replay ends with no attacking units left.
		assertEquals(0, fight.attackerUnits);
	}

	@Test
	public void aGuildTypedByNameOpensAndTakesTheApplication() throws Exception {
		// Otterchief founds Otters over the server before the app's player exists, so the guild is
		// found only by typing its name.
		server.createAccount("Otterchief", "pw", 1);
		new SocialSteps.Player("Otterchief", "pw", false).call("group", 11, new org.json.JSONObject().put("NAME", "Otters"));
		MainActivity main = founder();
		main.findViewById(R.id.joinedGuild).performClick();
		// Waits for the dialog that holds the group name field, the one the joinedGuild click
		// opened.
		Dialog join = SignInSteps.shownDialogWith(R.id.group_name);
		((EditText) join.findViewById(R.id.group_name)).setText("Otters");
		ItemSteps.tap(join.findViewById(R.id.search));
		ViewGroupActivity page = follow(main, ViewGroupActivity.class);
		waitFor(() -> "Otters".equals(((TextView) page.findViewById(R.id.group_name)).getText().toString()));
		assertEquals("Otterchief", ((TextView) page.findViewById(R.id.group_chairman)).getText().toString());
		// apply, and the main screen shows the guild awaiting review
		page.findViewById(R.id.group_operation).performClick();
		ItemSteps.confirm();
		// The application is sent after the confirm. The wait ends when the player's group is set,
		// after which its name and rank are checked.
		waitFor(() -> game().getCurrentGame().getGroup() != null);
		assertEquals("Otters", game().getCurrentGame().getGroup().getName());
		assertEquals(1, game().getCurrentGame().getGroup().getRank());
	}
}
