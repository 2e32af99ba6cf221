/*
 * A stack of one owned backpack item, parsed from a string id of the form type:itemId:count and
 * resolved through Utils. The Backpackable methods delegate to that item; for example, "2:15:3" is
 * three of equipment 15.
 */
package com.quaravio.data;

import com.quaravio.model.Utils;

public class MyBackpackItem implements Backpackable {
	private int _cnt;
	private String _sId;
	private BackpackItem _item;

	public MyBackpackItem(String sId, Utils utils) throws UnknowBackpackException {
		_sId = sId;

		String[] ids = sId.split(":");
		// The count is parsed before the type is checked, so a missing or non-numeric part throws
		// a runtime exception even when the type is unknown.
		_cnt = Integer.parseInt(ids[2]);
		int goodsType = Integer.parseInt(ids[0]);
		int itemId = Integer.parseInt(ids[1]);
		// Only consumables (9), equipment (2) and skins (4) are accepted; any other type throws
		// UnknowBackpackException.
		switch (goodsType) {
		case 9:
			_item = utils.getConsumable(itemId);
			break;
		case 2:
			_item = utils.getEquipment(itemId);
			break;
		case 4:
			_item = utils.getSkin(itemId, true);
			break;
		default:
			throw new UnknowBackpackException(goodsType);
		}
	}
	
	public int getCnt() {
		return _cnt;
	}
	
	@Override
	public int getId() {
		return _item.getId();
	}
	
	public String getSId() {
		return _sId;
	}

	@Override
	public int getVersion() {
		return _item.getVersion();
	}

	@Override
	public String getName() {
		return _item.getName();
	}

	@Override
	public String getDes() {
		return _item.getDes();
	}

	@Override
	public String getPicPath() {
		return _item.getPicPath();
	}

	@Override
	public int getItemType() {
		return _item.getItemType();
	}

	@Override
	public int getRequiredLv() {
		return _item.getRequiredLv();
	}

	public Backpackable getItem() {
		return _item;
	}

	@Override
	public void delete() {
		// Acts on the underlying item rather than only on this stack.
		_item.delete();
	}
}
