/*
 * Shows one donatable requirement as an inflated row with name, description, icon, required level
 * and up to four property slots. bindItem fills the text and icon directly, then reads stats from
 * the requirement's source item according to its kind and hands them to bindProperties.
 * bindProperties packs the non-zero stats into the first slots in a fixed order and clears the
 * rest, so blank stats leave no gaps.
 */
package com.quaravio.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaravio.arena.R;
import com.quaravio.model.AttackerMonster;
import com.quaravio.model.Hero;
import com.quaravio.model.Requirement;
import com.quaravio.util.BitmapCache;

public class DonateItem extends RelativeLayout {
	
	private Context context;
	private static final int[] propertyIds = {
		R.id.pro_1,
		R.id.pro_2,
		R.id.pro_3,
		R.id.pro_4
	};

	public DonateItem(Context aContext, AttributeSet aAttrs) {
		super(aContext, aAttrs);
		init(aContext);
	}
	
	public DonateItem(Context aContext, AttributeSet aAttrs, int aDefStyle) {
		super(aContext, aAttrs, aDefStyle);
		init(aContext);
	}
	
    /**
     * Positive values get an explicit plus sign; negative ones already carry their minus, and 0
     * gives "0%".
     */
    private static String formatPercent(int aValue)
    {
    	return new StringBuilder(String.valueOf(aValue > 0 ? "+" : ""))
		.append(aValue).append("%").toString();
    }
    
    /**
     * Slots are filled front to back in the order HP, attack, wisdom, defense, skipping zero
     * values; the first argument to setProperty tells each slot which stat it shows.
     */
    private static void bindProperties(int aHP, int aATK_Min, int aATK_Max,
		int aWisdom, int aDefense, PropertyView[] aPropertyView)
    {
    	int index = 0;
		
    	if ( aHP != 0 ) {
    		aPropertyView[index++].setProperty(0, formatPercent(aHP));
    	}

    	// A range like "+5~10%" appears only when both bounds are non-zero and differ; otherwise
    	// the maximum is shown alone, and a zero maximum hides attack even if the minimum is set.
    	if ( aATK_Max != 0 && aATK_Min != 0 && aATK_Min != aATK_Max ) {
    		aPropertyView[index++].setProperty(1, "+" + aATK_Min + "~" + aATK_Max + "%");
    	} else if ( aATK_Max != 0 ) {
    		aPropertyView[index++].setProperty(1, formatPercent(aATK_Max));
    	}

    	if ( aWisdom != 0 ) {
    		aPropertyView[index++].setProperty(2, formatPercent(aWisdom));
    	}

    	if ( aDefense != 0 ) {
    		aPropertyView[index++].setProperty(3, formatPercent(aDefense));
    	}
		
		// Clears every slot left over after packing, so stale values from a previous bind
		// disappear.
		for ( ; index < aPropertyView.length; index++ ) {
			aPropertyView[index].clear();
		}
    }

	private void init(Context aContext) {
		
		ViewItem.inflate(aContext, R.layout.donate_weapon_item, this);
		context = aContext;
	}
	
	public final void bindItem(Requirement aRequirement) {
		
		TextView name = (TextView)findViewById(R.id.name);
		// Counts above one are appended as "(xN)", for example "(x3)".
		int count = aRequirement.getCount();
		if ( count > 1 ) {
			name.setText(aRequirement.getName2() + "(x" + count + ")");
		} else {
			name.setText(aRequirement.getName2());
		}
		TextView description = (TextView)findViewById(R.id.des);
		description.setText(aRequirement.getDescription());

		ImageView icon = (ImageView)findViewById(R.id.icon);
		icon.setImageBitmap(BitmapCache.loadImage(aRequirement.getImagePath()));

		TextView level = (TextView)findViewById(R.id.txt_lv);
		// A required level of 0 is displayed as level 1.
		if ( aRequirement.getRequiredLevel() == 0 ) {
			level.setText(context.getString(R.string.txt_required_lv) + 1);
		} else {
			level.setText(context.getString(R.string.txt_required_lv) +
				aRequirement.getRequiredLevel());
		}
		
		PropertyView[] properties = new PropertyView[4];
		for ( int index = 0; index < properties.length; index++ ) {
			properties[index] = (PropertyView)findViewById(propertyIds[index]);
		}
		
		// Kinds other than 2 and 3 leave the property slots untouched.
		switch ( aRequirement.getKind() ) {
		case 2:
			// For kind 2 the monster's agility fills the wisdom slot and its speed the defense
			// slot, with no attack minimum, so attack shows as a single value.
			AttackerMonster monster = (AttackerMonster)aRequirement.getSourceItem();
			bindProperties(monster.getHp(), 0, monster.getStrength(), monster.getAgility(),
				monster.getSpeed(), properties);
			break;
			
		case 3:
			// For kind 3 HP is passed as 0, so the HP slot never appears for heroes.
			Hero hero = (Hero)aRequirement.getSourceItem();
			bindProperties(0, hero.getMinStrength(), hero.getMaxStrength(), hero.getAgility(),
				hero.getSpeed(), properties);
			break;
		}
	}
}
