/*
 * Checks the two locks on the skill screen. A skill above the player's level shows its lock and
 * hides buy. An upgrade that needs more material than the bag holds shows the count in red and
 * disables buy.
 */
package com.quaravio.arena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

public class SkillRulesTest extends GameTest {
	@Test
	public void aSkillAboveTheLevelOrAnUpgradeShortOfMaterialIsLocked() {
		// Quick Jab learned; one wood of the two its upgrade costs
		ItemSteps.login(server, "Sid", "1:4:1", "9:12:1");
		SkillActivity skills = SkillTest.openSkills();
		// Iron Skin needs level 5
		View iron = SkillTest.slot(skills, "Iron Skin");
		assertEquals(View.VISIBLE, iron.findViewById(R.id.lock).getVisibility());
		iron.findViewById(R.id.icon).performClick();
		assertFalse(skills.itemView.findViewById(R.id.buy).isShown());

		SkillTest.slot(skills, "Quick Jab").findViewById(R.id.icon).performClick();
		// This tap on buy turns the item view to the upgrade offer, whose need count is read next.
		ItemSteps.tap(skills.itemView.findViewById(R.id.buy));
		TextView need = skills.itemView.findViewById(R.id.need_count);
		assertEquals("2", need.getText().toString());
		assertEquals(Color.RED, need.getCurrentTextColor());
		assertFalse(skills.itemView.findViewById(R.id.buy).isEnabled());
	}
}
