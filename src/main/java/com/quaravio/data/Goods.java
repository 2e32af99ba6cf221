/*
 * Shop entry that pairs a server-side goods id and price with the item it sells. The item is
 * resolved through the Utils singleton from a type code and an item id, and the descriptive
 * getters delegate to it. Both constructors throw rather than keep a null item, so every getter
 * can rely on _item. _have is only a flag that callers set.
 */
package com.quaravio.data;

import com.quaravio.model.Utils;

public class Goods {
	private Backpackable _item;
	private int _price, _id;
	private boolean _have;

	/**
	 * 
	 * @param id
	 *            商品ID
	 * @param itemType
	 *            商品的类型
	 * @param itemId
	 *            实际对应那种商品
	 * @param price
	 *            价格
	 * @throws UnknowBackpackException
	 * @throws UnsupportedItemException
	 */
	public Goods(int id, int itemType, int itemId, int price)
			throws UnknowBackpackException, UnsupportedItemException {
		_id = id;
		_price = price;
		// Type codes are 1 skill, 2 equipment, 3 weapon, 4 skin, 6 pet and 9 consumable; for
		// example, (2, 15) looks up equipment 15. Any other code throws UnknowBackpackException,
		// and a lookup that returns null throws UnsupportedItemException.
		switch (itemType) {
		case 1:
			_item = Utils.getInstance().getSkill(itemId);
			break;
		case 2:
			_item = Utils.getInstance().getEquipment(itemId);
			break;
		case 3:
			_item = Utils.getInstance().getWeapon(itemId);
			break;
		case 4:
			// Skins are looked up with false here, while MyBackpackItem passes true.
			_item = Utils.getInstance().getSkin(itemId, false);
			break;
		case 6:
			_item = Utils.getInstance().getPet(itemId);
			break;
		case 9:
			_item = Utils.getInstance().getConsumable(itemId);
			break;
		default:
			throw new UnknowBackpackException(itemType);
		}
		if (_item == null)
			throw new UnsupportedItemException(itemType, itemId);
	}

	/**
	 * 技能商品
	 * 
	 * @param id
	 *            该商品在服务器中的ID
	 * @param skillId
	 *            对该技能的ID
	 * @param price
	 *            价格
	 * @throws UnsupportedItemException
	 */
	public Goods(int id, int skillId, int price) throws UnsupportedItemException {
		_id = id;
		_price = price;
		_item = Utils.getInstance().getSkill(skillId);
		if (_item == null)
			throw new UnsupportedItemException(1,
					skillId);
	}

	public int getItemType() {
		return _item.getItemType();
	}

	public int getRequiredLv() {
		return _item.getRequiredLv();
	}

	/**
	 * Returns the id of the item, not the goods id; getGoodId returns the server id.
	 */
	public int getId() {
		return _item.getId();
	}

	public String getPicPath() {
		return _item.getPicPath();
	}

	public String getName() {
		return _item.getName();
	}

	public String getDes() {
		return _item.getDes();
	}

	public int getGoodId() {
		return _id;
	}

	public int getPrice() {
		return _price;
	}

	public Backpackable getItem() {
		return _item;
	}

	public void setHave(boolean have) {
		_have = have;
	}

	public boolean isHave() {
		return _have;
	}
}
