/*
 * Lists the player's pending skills on two side-by-side lists, showing six skills per page and two
 * pages at a time. showLevelUpDialog splits the list from gameManager into pages in the pages map,
 * and showRewardDialog pushes the current pair of pages into the two lists. When no data is cached
 * it shows a loading state, and event 4 or 11 later repeats the split. The pre and next buttons
 * move pageIndex two pages at a time.
 */
package com.quaravio.arena;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quaravio.model.BattleUnit;
import com.quaravio.request.ChangeEvent;
import com.quaravio.ui.SkillList;

import java.util.ArrayList;
import java.util.HashMap;

public class SkillActivity extends BaseShopActivity
{

	private SkillList leftSkillList;
	private SkillList rightSkillList;

	private View nextButton;
	private View prevButton;

	private HashMap pages = new HashMap();
	private int pageIndex = 0;
	private int pageCount = 0;
	
	private void showLevelUpDialog()
	{
		ArrayList skills = gameManager.refreshPendingItems();
		if (skills != null) {
			pages.clear();
			int n = skills.size();
			// For example, 13 skills give ceil(13 / 6.0) = 3 pages.
			pageCount = (int) Math.ceil(n / 6.0F);
			
			// Up to two pages fit on screen at once, so paging buttons are only shown when there
			// are three or more.
			if (pageCount <= 2) {
				prevButton.setVisibility(View.INVISIBLE);
				nextButton.setVisibility(View.INVISIBLE);
			} else {
				prevButton.setVisibility(View.VISIBLE);
				nextButton.setVisibility(View.VISIBLE);
			}

			for (int i = 0; i < n; i++) {
				// Integer division sends skills 0 to 5 to page 0, 6 to 11 to page 1 and skill 12
				// to page 2.
				int key = i / 6;
				if (!pages.containsKey(key))
					pages.put(key, new ArrayList());
				((ArrayList) pages.get(key)).add((BattleUnit) skills.get(i));
			}
			// Keeps the current page after a refresh if it still exists, otherwise returns to the
			// first page.
			pageIndex = pageIndex < pageCount ? pageIndex : 0;
			showRewardDialog();
		} else {
			showBlockingLoading(getString(R.string.txt_msg_loading));
		}
	}

	private void showRewardDialog()
	{
		prevButton.setEnabled(pageIndex > 0);
		// With three pages, index 0 enables next because 0 + 2 < 3, and index 2 disables it.
		nextButton.setEnabled(pageIndex + 2 < pageCount);

		// The player's attack value is what both lists receive as the level.
		int level = gameManager.getPlayer().getAttack();
		leftSkillList.setSkills((ArrayList) pages.get(Integer.valueOf(pageIndex)), level);
		// When the page count is odd and the last page is shown on the left, the right page is
		// missing and the map returns null for it.
		rightSkillList.setSkills((ArrayList) pages.get(Integer.valueOf(pageIndex + 1)), level);
	}

	@Override
	public final void onAdded(ChangeEvent event)
	{
		super.onAdded(event);
		if (event.containsAny(4, 11)) {
			showLevelUpDialog();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.initNavWithState(savedInstanceState, false);

		setContentView(R.layout.skill_activity);

		leftSkillList = (SkillList) findViewById(R.id.skill_list1);
		rightSkillList = (SkillList) findViewById(R.id.skill_list2);
		leftSkillList.setOnItemClickListener(this);
		rightSkillList.setOnItemClickListener(this);

		prevButton = findViewById(R.id.pre);
		nextButton = findViewById(R.id.next);
		prevButton.setEnabled(false);
		nextButton.setEnabled(false);

		showLevelUpDialog();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		showShopItem(((SkillList) view).getSkill(position));
	}

	public void onClick(View view)
	{
		switch (view.getId()) {
		case R.id.pre:
			// Stepping by two keeps the left list on even page numbers; the enabled state set in
			// showRewardDialog is what keeps the index in range.
			pageIndex -= 2;
			showRewardDialog();
			break;
		case R.id.next:
			pageIndex += 2;
			showRewardDialog();
			break;
		default:
			break;
		}
	}
}
