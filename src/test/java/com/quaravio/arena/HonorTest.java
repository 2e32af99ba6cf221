/*
 * Builds, on disk, the honour record that the data layer's version check would have downloaded: a
 * data file plus a crc file. It then opens the honour screen and checks how the adapter groups
 * honours. Rows hold five honours each, and after the avatar's REP list changes and a HORNOR
 * update fires, the earned honours move to the front.
 */
package com.quaravio.arena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.ListView;

import com.quaravio.arena.HonorActivity.HonorAdapter;
import com.quaravio.data.MHonor;
import com.quaravio.model.DataEvent;
import com.quaravio.model.Model;
import com.quaravio.model.WebUtils;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The older honour wall reads the honours that its data layer's version check downloaded (a record
 * folder with data and crc) and the player's honours from that layer's avatar.
 */
@RunWith(RobolectricTestRunner.class)
public class HonorTest {
	@Test
	public void listsHonoursFiveARowWithTheEarnedOnesFirst() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Seven honours with ids 1 to 7 fill one full row of five and one row of two.
		JSONArray honors = new JSONArray();
		for (int id = 1; id <= 7; id++)
			honors.put(new JSONObject().put("ID", id).put("PT", 10).put("NAME", "Honour " + id)
					.put("DES", "Won " + id).put("IMG", id));
		String data = new JSONObject().put("VER", 1).put("ID", 1).put("HNR", honors).toString();
		// The record lives under the app's private v1 directory, at AllInOne/Honor/1, in files
		// named data and crc.
		File dir = new File(app.getDir("v1", Context.MODE_PRIVATE), "AllInOne/Honor/1");
		dir.mkdirs();
		write(new File(dir, "data"), data);
		// The crc file holds the md5 of this prefix followed by the exact data text, so the data
		// string must not change after this line.
		write(new File(dir, "crc"), WebUtils.md5("CRC_SALT_PLACEHOLDER" + data));

		HonorActivity screen = Robolectric.buildActivity(HonorActivity.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.lv);
		HonorAdapter adapter = (HonorAdapter) list.getAdapter();
		assertEquals(2, adapter.getCount());
		assertEquals(5, adapter.getItem(0).size());
		assertEquals(2, adapter.getItem(1).size());
		// Nothing is earned yet, so the first honour shown is not held.
		assertFalse(adapter.getItem(0).get(0).getHave());

		// the player earns honour 6: the wall is rebuilt with it first
		Model model = Model.getInstance();
		// REP lists the ids of the honours the player holds, here only 6.
		model.get_avatar().setData(new JSONObject().put("REP", new JSONArray().put(6)));
		// The update event makes the screen rebuild its rows from the avatar, and the same adapter
		// object is read afterwards.
		model.onUpdate(DataEvent.HORNOR, null);
		ArrayList<MHonor> first = adapter.getItem(0);
		assertEquals(6, first.get(0).getHonor().getId());
		assertTrue(first.get(0).getHave());
		// After the earned 6, the rest keep id order, so 1 follows and is still not held.
		assertEquals(1, first.get(1).getHonor().getId());
		assertFalse(first.get(1).getHave());
	}

	/**
	 * FileWriter writes the text in the platform's default charset.
	 */
	private static void write(File file, String text) throws Exception {
		FileWriter out = new FileWriter(file);
		out.write(text);
		out.close();
	}
}
