/*
 * Holds the skill-screen helpers and a test that learns a skill and then upgrades it. openSkills
 * waits until the first slot is visible, which signals that the store's skills have loaded. slot
 * maps a skill name to one of six fixed slot views by its index on the first SkillList page. The
 * test learns Quick Jab, upgrades it, and checks the server's SKL array, the bag and the player's
 * gold.
 */
package com.quaravio.arena;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.quaravio.ui.SkillList;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class SkillTest extends GameTest {
	/** Opens the skill screen and waits for the store's skills. */
	static SkillActivity openSkills() {
		SkillActivity skills = Robolectric.buildActivity(SkillActivity.class).setup().get();
		waitFor(() -> skills.findViewById(R.id.skill_list1).findViewById(R.id.skill1).getVisibility() == View.VISIBLE);
		return skills;
	}

	/** The slot of the named skill on the first page. */
	static View slot(SkillActivity skills, String name) {
		SkillList list = skills.findViewById(R.id.skill_list1);
		int[] ids = { R.id.skill1, R.id.skill2, R.id.skill3, R.id.skill4, R.id.skill5, R.id.skill6 };
		// The loop has no end condition of its own, so callers must pass a name that appears on
		// the first page.
		for (int i = 0;; i++) {
			if (list.getSkill(i).getUnit().getName2().equals(name)) {
				return list.findViewById(ids[i]);
			}
		}
	}

	@Test
	public void learningAndUpgradingASkillPayGoldAndMaterial() throws Exception {
		ItemSteps.login(server, "Sam", "9:12:2");
		SkillActivity skills = openSkills();
		View jab = slot(skills, "Quick Jab");
		jab.findViewById(R.id.icon).performClick();
		ItemSteps.tap(skills.itemView.findViewById(R.id.buy));
		waitFor(() -> jab.findViewById(R.id.learned).getVisibility() == View.VISIBLE);
		assertEquals("[4]", server.getAvatar("Sam").getJSONArray("SKL").toString());
		// the learned skill now offers its upgrade, for 100 gold and two wood
		jab.findViewById(R.id.icon).performClick();
		ItemSteps.tap(skills.itemView.findViewById(R.id.buy));
		assertEquals("100", ((TextView) skills.itemView.findViewById(R.id.price)).getText().toString());
		assertEquals("2", ((TextView) skills.itemView.findViewById(R.id.need_count)).getText().toString());
		ItemSteps.tap(skills.itemView.findViewById(R.id.buy));
		// The wait on gold reaching 300 marks the upgrade as done on the client before the
		// server's avatar is read.
		waitFor(() -> game().getPlayer().getGold() == 300);
		JSONObject ava = server.getAvatar("Sam");
		assertEquals("[5]", ava.getJSONArray("SKL").toString());
		assertEquals(0, ava.getJSONArray("BAG").length());
	}
}
