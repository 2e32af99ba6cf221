/*
 * Builds a chain on the server with Ruler over the player, and the player over SlaveA and SlaveB.
 * It then checks the region screen: the ruler and slaves it shows, the tax-rate dialog capped at
 * 20%, and the income and outgo after one won fight at each level. Slave slots are compared as
 * sets, because the test does not fix the order of the slaves.
 */
package com.quaravio.arena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class RegionTest extends GameTest {
	@Test
	public void regionShowsRulerSlavesAndTheirTaxAndSetsTheTaxRateUpToItsLimit() throws Exception {
		MainActivity main = createPlayer(startGame());
		String[] login = SocialSteps.savedLogin();
		SocialSteps.Player me = new SocialSteps.Player(login[0], login[1], false);
		SocialSteps.Player lord = new SocialSteps.Player("Ruler");
		lord.conquer(me.key);
		SocialSteps.Player slaveA = new SocialSteps.Player("SlaveA");
		me.conquer(slaveA.key);
		me.conquer(new SocialSteps.Player("SlaveB").key);
		// Sent as Ruler with a TXR of 0.2 before the region screen first opens.
		lord.call("social", 22, new JSONObject().put("TXR", 0.2));
		server.setStats("Ruler", 5, 1, 1, 1);

		SocialSteps.pickMenu(main, R.id.l_region);
		RegionActivity region = follow(main, RegionActivity.class);
		TextView ruler = (TextView) region.findViewById(R.id.name_ruler);
		waitFor(() -> "Ruler".equals(ruler.getText().toString()));
		assertEquals(View.VISIBLE, region.findViewById(R.id.ll_dominator).getVisibility());
		assertEquals(new HashSet<String>(Arrays.asList("SlaveA", "SlaveB")),
				new HashSet<String>(Arrays.asList(slaveName(region, R.id.slave_1), slaveName(region, R.id.slave_2))));
		assertEquals(View.INVISIBLE, region.findViewById(R.id.slave_3).findViewById(R.id.container).getVisibility());

		// the rate stops at 20%
		region.findViewById(R.id.slave_rule).performClick();
		Dialog rate = ShadowDialog.getLatestDialog();
		// Twenty-one taps push the rate past the point where the cap has to stop it. The asserts
		// then check both the shown 20% and that the add button is disabled.
		for (int i = 0; i < 21; i++) {
			rate.findViewById(R.id.rate_add).performClick();
		}
		assertEquals("20%", ((TextView) rate.findViewById(R.id.rate_txt)).getText().toString());
		assertFalse(rate.findViewById(R.id.rate_add).isEnabled());
		rate.findViewById(R.id.rate_ok_btn).performClick();
		TextView label = (TextView) region.findViewById(R.id.slave_rule_rate);
		// The expected label is the formatted string with 20 plus a trailing percent sign, so
		// changing that resource's format breaks this comparison.
		String shown = region.getString(R.string.txt_msg_slave_rule, 20) + "%";
		waitFor(() -> shown.equals(label.getText().toString()));
		assertEquals(0.2, server.getAvatar(login[0]).getDouble("TXR"), 1e-6);

		// a won fight's gold of 25 pays a fifth to the ruler: SlaveA's to the player, the player's to Ruler
		slaveA.call("upload_rcd", 2, new JSONObject().put("RSLT", new JSONObject().put("WIN", true)));
		// The win count is read first so the wait below can tell when the player's own battle has
		// been recorded on the server.
		int wins = server.getAvatar(login[0]).getInt("WIN");
		game().startBattle(game().getCurrentGame().getFirstOpponent(), 1);
		waitFor(() -> server.getAvatar(login[0]).optInt("WIN") == wins + 1);
		// Picking the region entry again builds a fresh RegionActivity, so the figures below come
		// from a new load.
		SocialSteps.pickMenu(region, R.id.l_region);
		RegionActivity again = follow(region, RegionActivity.class);
		TextView income = (TextView) again.findViewById(R.id.my_income);
		// Worked numbers: 25 gold times 0.2 is 5. SlaveA's win pays the player 5 as income, and
		// the player's own win pays Ruler 5 as outgo. SlaveB fought nothing and shows 0.
		waitFor(() -> "5".equals(income.getText().toString()));
		assertEquals("5", ((TextView) again.findViewById(R.id.my_outgo)).getText().toString());
		assertEquals(new HashSet<String>(Arrays.asList("5", "0")),
				new HashSet<String>(Arrays.asList(slaveGold(again, R.id.slave_1), slaveGold(again, R.id.slave_2))));
	}

	/**
	 * Reads the gold text of the slave row in the given slot; a slot without that view gives a
	 * NullPointerException.
	 */
	static String slaveGold(RegionActivity region, int slot) {
		return ((TextView) region.findViewById(slot).findViewById(R.id.slave_gold)).getText().toString();
	}

	static String slaveName(RegionActivity region, int slot) {
		return ((TextView) region.findViewById(slot).findViewById(R.id.slave_name)).getText().toString();
	}
}
