package com.quaravio.arena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class RegionTest extends GameTest {
	@Test
	public void regionShowsRulerAndSlavesAndSetsTheTaxRateUpToItsLimit() throws Exception {
		MainActivity main = createPlayer(startGame());
		String[] login = SocialSteps.savedLogin();
		SocialSteps.Player me = new SocialSteps.Player(login[0], login[1], false);
		new SocialSteps.Player("Ruler").conquer(me.key);
		me.conquer(new SocialSteps.Player("SlaveA").key);
		me.conquer(new SocialSteps.Player("SlaveB").key);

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
		for (int i = 0; i < 21; i++) {
			rate.findViewById(R.id.rate_add).performClick();
		}
		assertEquals("20%", ((TextView) rate.findViewById(R.id.rate_txt)).getText().toString());
		assertFalse(rate.findViewById(R.id.rate_add).isEnabled());
		rate.findViewById(R.id.rate_ok_btn).performClick();
		TextView label = (TextView) region.findViewById(R.id.slave_rule_rate);
		String shown = region.getString(R.string.txt_msg_slave_rule, 20) + "%";
		waitFor(() -> shown.equals(label.getText().toString()));
		assertEquals(0.2, server.getAvatar(login[0]).getDouble("TXR"), 1e-6);
	}

	static String slaveName(RegionActivity region, int slot) {
		return ((TextView) region.findViewById(slot).findViewById(R.id.slave_name)).getText().toString();
	}
}
