/*
 * Holds the child views of one mine grid cell, so MineGridAdapter looks them up once at inflation
 * and reaches them again through the view's tag. The sell and build listeners hide panels through
 * the same fields.
 */
package com.quaravio.arena;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaravio.ui.BloodBar;
import com.quaravio.ui.CrystalAnimationView;

/*
 * View holder for a mine view in mine grid view.
 */
final class MineViewHolder {
	MineViewHolder(MineGridAdapter outer) {
		adapter = outer;
	}
	
	final MineGridAdapter adapter;
	
	public ImageView circleIcon;

	public ImageView sellIcon;

	public ImageView gatherIcon;

	public ImageView upgradeIcon;

	public TextView timeHarvestText;

	public View chooseView;
	
	public View chooseThreeView;
	
	public View chooseExtraView;
	
	public View chooseAltView;
	
	public View towerView;

	BloodBar bloodBar;

	public CrystalAnimationView crystalView;
	
}
