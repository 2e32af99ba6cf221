/*
 * Shows the player's backpack as four tabs that share one grid, each tab with its own
 * BackpackAdapter: weapons (reward type 3), equipment (type 2), others (types 9, 11 and 12) and
 * skin (type 4). Beside the grid sit six weapon slots, eight equipment slots and an avatar
 * preview, all filled from gameManager's player. onCreate builds the views and fills every part
 * once; after that, onAdded refills only the parts named by an event's codes. Tab clicks go
 * through onBalanceChanged, and clicking a filled slot opens showItemDialog for that item.
 */
package com.quaravio.arena;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaravio.model.Avatar;
import com.quaravio.model.AttackerMonster;
import com.quaravio.model.Hero;
import com.quaravio.model.Entity;
import com.quaravio.request.ChangeEvent;
import com.quaravio.ui.AvatarView;
import com.quaravio.util.BitmapCache;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Warehouse window.
 * 
 */
public class BackpackActivity extends BaseBackpackActivity {
	
	/**
	 * Equipment slot ids.
	 */
	private static final int[] slotIds;
	static {
		// Index 0 stays unused: slot ids sit at 1 to 8 to match the equipment map keys, and every
		// loop over this array stops before 0.
		slotIds = new int[9];
		slotIds[1] =  R.id.armet;
		slotIds[2] =  R.id.necklace;
		slotIds[3] =  R.id.stone;
		slotIds[4] =  R.id.armor;
		slotIds[5] =  R.id.ring;
		slotIds[6] =  R.id.glove;
		slotIds[7] =  R.id.sash;
		slotIds[8] =  R.id.boot;
	}
	
	/**
	 * Weapon slots.
	 */
	private ImageView[] weaponSlots;
	
	/**
	 * Tabs.
	 */
	private View[] tabViews;	
	
	/**
	 * Adapters for tabs.
	 */
	private BackpackAdapter[] tabAdapters;
	
	/**
	 * Index of current tab
	 */
	private int currentTab;
	
	private GridView itemGrid;
	private AvatarView avatarView;
	private View customizeLayout;
	private View equipLayout;
	private View weaponLayout;
	private TextView titleView;

	/**
	 * Some change has happened so weapons should be updated in the UI.
	 */
	private void showNextDialog() {
		ArrayList<Hero> weapons = gameManager.getPlayer().getWeapons();
		int i = 0;
		// Fills slots in order up to the smaller of 6 and the weapon count, then the second loop
		// blanks the rest; with 4 weapons, slots 0 to 3 get images and slots 4 and 5 are cleared.
		for( ; i<weaponSlots.length && i<weapons.size(); i++ ) {
			Hero weapon = weapons.get(i);
			Bitmap bmp = BitmapCache.loadImage(weapon.getImagePath());
			weaponSlots[i].setImageBitmap(bmp);
		}
		for( ; i<weaponSlots.length; i++ ) {
			weaponSlots[i].setImageBitmap(null);
		}
	}
	
	private void onBalanceChanged(int selection) {
		// Re-enables the old tab button and disables the new one, so the current tab can't be
		// clicked again; selection must be 0 to 3, or the array access throws.
		tabViews[currentTab].setEnabled(true);
		currentTab = selection;
		tabViews[currentTab].setEnabled(false);
		itemGrid.setAdapter(tabAdapters[currentTab]);

		// All panels are hidden first and then the tab's own panels are shown; tab 2 shows none of
		// them, which leaves only the grid.
		avatarView.setVisibility(View.INVISIBLE);
		customizeLayout.setVisibility(View.INVISIBLE);
		equipLayout.setVisibility(View.INVISIBLE);
		weaponLayout.setVisibility(View.INVISIBLE);
		titleView.setVisibility(View.INVISIBLE);

		if( currentTab == 0 ) {
			weaponLayout.setVisibility(View.VISIBLE);
			titleView.setVisibility(View.VISIBLE);
		} else if( currentTab == 1 ) {
			equipLayout.setVisibility(View.VISIBLE);
		} else if( currentTab == 3 ) {
			customizeLayout.setVisibility(View.VISIBLE);
			avatarView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Fills the weapons tab.
	 */
	private void showLevelUpDialog() {
		tabAdapters[0].setItems(gameManager.getPlayer().getRewardsByType(3));
	}
		
	/**
	 * Update the equipment slots.
	 */
	private void showRewardDialog() {
		HashMap<Integer, AttackerMonster> autoBackpack = gameManager.getPlayer().getEquipment();
		// Walks slots 8 down to 1 and looks each one up by key in the equipment map; an empty slot
		// is cleared and disabled, and a filled one gets the item's image and is enabled.
		for( int i=slotIds.length-1; i>0; i-- ) {
			ImageView imageView = (ImageView)findViewById(slotIds[i]);
			if( autoBackpack.get(i) != null ) {
				AttackerMonster eq = autoBackpack.get(i);
				imageView.setImageBitmap(BitmapCache.loadImage(eq.getImagePath()));
				imageView.setEnabled(true);
			} else {
				imageView.setImageBitmap(null);
				imageView.setEnabled(false);
			}
		}
	}
	
	private void refreshWorldMessage() { 
		tabAdapters[1].setItems(gameManager.getPlayer().getRewardsByType(2));
	}
	
	private void openTopup() {
		tabAdapters[3].setItems(gameManager.getPlayer().getRewardsByType(4));
	}
	
	private void loadOtherItems() {
		ArrayList<Integer> sysTypes = new ArrayList<Integer>();
		sysTypes.add(9);
		sysTypes.add(11);
		sysTypes.add(12);
		tabAdapters[2].setItems(gameManager.getPlayer().filterRewards(sysTypes));
	}
	
	private void refreshAvatar() {
		Avatar skin = gameManager.getPlayer().getSkin();
		gameManager.getPlayer().getActiveBuffs();
		avatarView.updateAvatar(skin, null);
	}
	
	@Override
	public final void onAdded(ChangeEvent evt)
	{
		super.onAdded(evt);
		// Each code refreshes one part: 5 the equipment slots, 6 all four tab lists, 2 the avatar
		// and 3 the weapon slots; an event holding several codes runs several refreshes.
		if( evt.containsAny(5) ) {
			showRewardDialog();
		}
		if( evt.containsAny(6) ) {
			showLevelUpDialog();
			refreshWorldMessage();
			loadOtherItems();
			openTopup();
		}
		if( evt.containsAny(2) ){
			refreshAvatar();
		}
		if( evt.containsAny(3) ){
			showNextDialog();
		} 
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.initNavWithState(savedInstanceState, false);
		setContentView(R.layout.backpack_activity);
		int[] weaponIds = {R.id.weapon1, R.id.weapon2, R.id.weapon3, R.id.weapon4, R.id.weapon5, R.id.weapon6};
		weaponSlots = new ImageView[weaponIds.length];
		for( int i=0; i<weaponIds.length; i++ ) {
			weaponSlots[i] =  (ImageView)findViewById(weaponIds[i]);
		}
		avatarView = (AvatarView)findViewById(R.id.avatar_view);
		customizeLayout = findViewById(R.id.view_cus);
		customizeLayout.setOnClickListener(new BackpackEquipListener(this));
		equipLayout = findViewById(R.id.rl_equip);
		weaponLayout = findViewById(R.id.rl_weapon);
		tabViews = new Button[4];
		tabViews[0] = findViewById(R.id.weapon);
		tabViews[1] = findViewById(R.id.equipment);
		tabViews[2] = findViewById(R.id.others);
		tabViews[3] = findViewById(R.id.skin);
		// currentTab must be set before onBalanceChanged, which first re-enables
		// tabViews[currentTab]; the adapters are also built before that call because it puts one
		// into the grid.
		currentTab = 0;
		itemGrid = (GridView)findViewById(R.id.items);
		tabAdapters = new BackpackAdapter[4];
		for( int i=tabAdapters.length-1; i>=0; i-- ) {
			tabAdapters[i] = new BackpackAdapter(this, (byte) 0);
		}
		itemGrid.setOnItemClickListener(this);
		titleView = (TextView)findViewById(R.id.title);
		// The starting tab comes from the "selection" intent extra and defaults to 0, the weapons
		// tab.
		onBalanceChanged(getIntent().getIntExtra("selection", 0));
		showNextDialog();
		showLevelUpDialog();
		showRewardDialog();
		refreshWorldMessage();
		loadOtherItems();
		openTopup();
		refreshAvatar();
	}
	
	public void onTabClick(View src) {
		switch( src.getId() ) {
		case R.id.weapon:
			onBalanceChanged(0);
			break;
		case R.id.equipment:
			onBalanceChanged(1);
			break;
		case R.id.others:
			onBalanceChanged(2);
			break;
		case R.id.skin:
			onBalanceChanged(3);
			break;
		}
	}
	
	public void unload(View src) {
		int id = src.getId();
		for( int i=slotIds.length-1; i>0; i-- ) {
			// Matches the clicked view's id to a slot index and opens the dialog for the equipment
			// stored under that key.
			if( id == slotIds[i] ) {
				AttackerMonster item = (AttackerMonster)gameManager.getPlayer().getEquipment().get(i);
				showItemDialog(item, false);
				break;
			}
		}
	}
	
	public void unloadWeapon(View src) {
		int n = gameManager.getPlayer().getWeapons().size();
		// Only slots that hold a weapon are compared, so clicks on empty weapon slots open
		// nothing.
		for( int i=0; i<weaponSlots.length && i<n; i++ ) {
			if( src.equals(weaponSlots[i]) ) {
				showItemDialog((Entity)gameManager.getPlayer().getWeapons().get(i), false);
				break;
			}
		}
	}
}
