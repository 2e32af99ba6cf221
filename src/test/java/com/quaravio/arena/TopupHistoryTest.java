package com.quaravio.arena;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class TopupHistoryTest extends GameTest {
	@Test
	public void topupHistoryShowsEveryPaymentOnceNewestFirst() throws Exception {
		MainActivity main = createPlayer(startGame());
		main.findViewById(R.id.info_detail).performClick();
		AccountActivity account = follow(main, AccountActivity.class);
		// no payment yet: the history says so
		ListView none = openHistory(account);
		assertEquals(0, none.getCount());
		assertEquals(account.getString(R.string.txt_error_no_topup_record),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.empty_topup)).getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.close_topup).performClick();

		String[] login = SocialSteps.savedLogin();
		SocialSteps.Player me = new SocialSteps.Player(login[0], login[1], false);
		long date = System.currentTimeMillis();
		for (int gold = 100; gold <= 300; gold += 100) {
			date += 1000;
			me.call("payment", 5, new JSONObject().put("DATE", date).put("PRC", gold).put("TYPE", 3)
					.put("CRC", SocialSteps.md5(date + ":" + gold + ":YOUR_SIGNING_SALT")));
		}
		ListView recs = openHistory(account);
		String des = account.getString(R.string.txt_msg_topup_des);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < recs.getCount(); i++) {
			View row = recs.getAdapter().getView(i, null, recs);
			rows.add(((TextView) row.findViewById(R.id.topup_id)).getText() + " " + ((TextView) row.findViewById(R.id.detail)).getText());
		}
		assertEquals(Arrays.asList("1 300" + des, "2 200" + des, "3 100" + des), rows);
	}

	static ListView openHistory(AccountActivity account) {
		Dialog before = ShadowDialog.getLatestDialog();
		account.findViewById(R.id.topup_history).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.topup_recs) != null);
		return (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.topup_recs);
	}
}
