/*
 * Shows the item just forged: reads the item spec from the intent and resolves it to a MonsterBase
 * through Requirement and GameDataManager. It shows the item's icon, name, a message and up to
 * four property rows. Kind 2 items are treated as AttackerMonster and kind 3 as Hero; each passes
 * its stats to fillProperties, which packs the non-zero ones into the four PropertyView slots.
 */
package com.quaravio.arena;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaravio.model.AttackerMonster;
import com.quaravio.model.Hero;
import com.quaravio.model.MonsterBase;
import com.quaravio.model.Requirement;
import com.quaravio.model.UnknownItemException;
import com.quaravio.request.GameDataManager;
import com.quaravio.ui.PropertyView;
import com.quaravio.util.BitmapCache;

public class ForgeSuccessActivity extends NavActivity {
	public static String EXTRA_KEY = "KEY";
	/**
	 * One slot per property row; four is enough because fillProperties writes at most four
	 * properties.
	 */
	private static final int PRO_IDS[] = {
		R.id.pro_1, R.id.pro_2, R.id.pro_3, R.id.pro_4
	};
	private TextView infoView;
	private ImageView iconView;
	private TextView nameView;

	private static String formatPercent(int i) {
		StringBuilder stringBuilder = new StringBuilder();
		String sign;
		// Only positive values get "+"; negatives already carry "-" and zero prints as "0%", e.g.
		// 15 gives "+15%" and -5 gives "-5%".
		if(i > 0) {
			sign = "+";
		}
		else {
			sign = "";
		}
		return stringBuilder.append(sign).append(i).append("%").toString();
	}

	// Fills the views with the non-zero properties in order and clears the remaining ones
	private static void fillProperties(int prop0, int prop1Min, int prop1Max, int prop2, int prop3, PropertyView views[]) {
		int pos = 0;
		if(prop0 != 0) {
			views[0].setProperty(0, formatPercent(prop0));
			pos = 1;
		}
		// A real range prints as "+10~20%"; equal or one-sided values fall back to the max alone,
		// so min 20 max 20 or min 0 max 20 give "+20%", and max 0 shows nothing.
		if(prop1Min != 0 && prop1Max != 0 && prop1Min != prop1Max) {
			String sappend = (new StringBuilder()).append("+").append(prop1Min).append("~").append(prop1Max).append("%").toString();
			// The first argument names the property (0 to 3) while pos is the slot, so with only
			// prop1 and prop3 set, slot 0 gets property 1 and slot 1 gets property 3.
			views[pos].setProperty(1, sappend);
			pos++;
		}
		else if(prop1Max != 0) {
			views[pos].setProperty(1, formatPercent(prop1Max));
			pos++;
		}
		if(prop2 != 0) {
			views[pos].setProperty(2, formatPercent(prop2));
			pos++;
		}
		if(prop3 != 0) {
			views[pos].setProperty(3, formatPercent(prop3));
			pos++;
		}
		while(pos < views.length) 
			views[pos++].clear();
	}

	@Override
	public void onCreate(Bundle bundle) {

		super.initNav(bundle);
		setContentView(R.layout.forgesuccess_activity);
		infoView = (TextView)findViewById(R.id.fs_info);
		nameView = (TextView)findViewById(R.id.fs_name);
		iconView = (ImageView)findViewById(R.id.fs_icon);
		String key = getIntent().getStringExtra(EXTRA_KEY);
		MonsterBase monsterBase = null;
		try {
			monsterBase = new Requirement(key, GameDataManager.getInstance()).getSourceItem();
		} catch (UnknownItemException e) {
			e.printStackTrace();
		}
		Bitmap bitmap = BitmapCache.loadImage(monsterBase.getImagePath());
		iconView.setBackgroundDrawable(new BitmapDrawable(bitmap));
		nameView.setText(monsterBase.getName2());

		PropertyView psViews[] = new PropertyView[PRO_IDS.length];

		for(int i = 0; i<psViews.length; i++) {
			psViews[i] = (PropertyView) findViewById(PRO_IDS[i]);
			psViews[i].setTextColorValue(getResources().getColor(R.color.text_contest));
		}

		switch(monsterBase.getKind()) {
		case 2:
			AttackerMonster attackerMonster = (AttackerMonster)monsterBase;
			infoView.setText((new StringBuilder()).append(getString(R.string.txt_msg_you_get_new)).append(getString(R.string.txt_msg_equip)).append(" : ").append(attackerMonster.getName2()).toString());
			// Attacker items have no strength range, so 0 is passed as the minimum and strength
			// shows as a single percentage.
			fillProperties(attackerMonster.getHp(), 0, attackerMonster.getStrength(), attackerMonster.getAgility(), attackerMonster.getSpeed(), psViews);
			break;
		case 3:
			Hero hero = (Hero)monsterBase;
			infoView.setText((new StringBuilder()).append(getString(R.string.txt_msg_you_get_new)).append(getString(R.string.txt_msg_weapon)).append(" : ").append(hero.getName2()).toString());
			fillProperties(0, hero.getMinStrength(), hero.getMaxStrength(), hero.getAgility(), hero.getSpeed(), psViews);
			break;
		// Other kinds leave the message and property views as the layout sets them.
		default:
			break;
		}
	}
}
