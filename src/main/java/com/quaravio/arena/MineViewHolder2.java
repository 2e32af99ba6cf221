package com.quaravio.arena;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaravio.ui.AnimationView;

/*
 * View holder for one cell of the personal land grid (MineGridAdapter2, layout mine_item).
 */
final class MineViewHolder2 {
	/**
	 * The fields are filled by MineGridAdapter2.getView; the three build buttons are looked up by
	 * MineActivity when the build panel opens.
	 */
	MineViewHolder2(MineActivity outer) {
		activity = outer;
	}

	/**
	 * Fixed at construction; every other field starts null until MineGridAdapter2.getView fills
	 * it, so reading one earlier gives null.
	 */
	final MineActivity activity;

	/** The tile (mine). */
	AnimationView mineView;
	/** The build panel (choose) and the build panel shown when a tower stands (choose_3). */
	View chooseView, chooseThreeView;
	/** The build-tower button (tower). */
	View towerView;
	/** The mode panel (mode_mine) and the overlay circle that toggles the panels (circle). */
	View modeMineView, circleView;
	ImageView mode1View, mode2View, mode3View;
	/** The sell button of the mode panel (sell). */
	ImageView sellView;
	View sellTowerView, upgradeTowerView;
	ImageView speedUpView;
	TextView timeHarvestView;
	ImageView gatherView;
	/** The iron, stone and wood mine buttons of the build panel in use. */
	View ironMine, stoneMine, woodMine;
}
