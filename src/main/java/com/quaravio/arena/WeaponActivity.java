package com.quaravio.arena;

import android.os.Bundle;
import android.widget.GridView;

import com.quaravio.data.Backpackable;
import com.quaravio.data.Weapon;
import com.quaravio.model.DataEvent;

import java.util.ArrayList;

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
	public void onUpdate(DataEvent e) {
		super.onUpdate(e);
		// avatar data changed
		if (e.getType() == 64) {
			this.showWeapon();
		}
	}

	@Override
	protected void handleItem(Backpackable item, boolean isFight) {
		ArrayList<Weapon> weapon = _model.get_avatar().getWeaponList();
		weapon = (ArrayList<Weapon>) weapon.clone();
		if (weapon.contains(item)) {
			weapon.remove(item);
		} else {
			weapon.add((Weapon) item);
		}

		ArrayList<Integer> list = new ArrayList<Integer>();
		for (Weapon w : weapon) {
			list.add(w.getId());
		}

		this.showProgress(getString(R.string.msg_changing_weapon));
		this._model.setWeapon(list);
	}

	private void setupUi() {
		GridView gvFightWeapon = ((GridView) findViewById(R.id.fight_weapon));
		GridView gvFreeWeapon = ((GridView) findViewById(R.id.free_weapon));

		_fightAdapter = new BackpackAdapter(2, 9, this,
				R.drawable.fight_weapon_item_bg, true);
		_freeAdapter = new BackpackAdapter(2, 9, this,
				R.drawable.free_weapon_item_bg, false);

		gvFightWeapon.setAdapter(_fightAdapter);
		gvFreeWeapon.setAdapter(_freeAdapter);
		gvFightWeapon.setOnItemClickListener(this);
		gvFreeWeapon.setOnItemClickListener(this);

	}

	private void showWeapon() {
		_fightAdapter.setData(_model.get_avatar().getWeaponList());
		_freeAdapter.setData(_model.get_avatar().getRestWeaponList());
	}

}
