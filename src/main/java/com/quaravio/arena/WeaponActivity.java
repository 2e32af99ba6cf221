/*
 * Shows the player's carried weapons in one grid and type-3 rewards in another. Both grids are
 * refilled when the carried weapons or the backpack change. Taps in either grid go to the
 * inherited item click handling.
 */
package com.quaravio.arena;

import android.os.Bundle;
import android.widget.GridView;

import com.quaravio.request.ChangeEvent;

public class WeaponActivity extends BaseBackpackActivity {

	private BackpackAdapter _fightAdapter;
	private BackpackAdapter _freeAdapter;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.setContentView(R.layout.weapon_actvity);

		this.setupUi();
		this.showWeapon();
	}

	@Override
	public void onAdded(ChangeEvent e) {
		super.onAdded(e);
		// avatar data changed: 3 is the carried weapons, 6 the backpack
		if (e.containsAny(3, 6)) {
			this.showWeapon();
		}
	}

	// A tap opens BaseBackpackActivity's item dialog, whose equip and take-off change the carried
	// weapons.

	private void setupUi() {
		GridView gvFightWeapon = ((GridView) findViewById(R.id.fight_weapon));
		GridView gvFreeWeapon = ((GridView) findViewById(R.id.free_weapon));

		_fightAdapter = new BackpackAdapter(this, (byte) 0);
		_freeAdapter = new BackpackAdapter(this, (byte) 0);

		gvFightWeapon.setAdapter(_fightAdapter);
		gvFreeWeapon.setAdapter(_freeAdapter);
		gvFightWeapon.setOnItemClickListener(this);
		gvFreeWeapon.setOnItemClickListener(this);

	}

	private void showWeapon() {
		// Each call replaces the full contents of both grids from the current player state.
		_fightAdapter.setItems(gameManager.getPlayer().getWeapons());
		_freeAdapter.setItems(gameManager.getPlayer().getRewardsByType(3));
	}

}
