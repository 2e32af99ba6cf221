/*
 * Parses a "type:id:count" requirement spec, resolves the item it names through GameDataManager,
 * and then answers every Entity query by delegating to that item. For example, "3:42:5" calls
 * getWeapon(42) and keeps a count of 5.
 */
package com.quaravio.model;

import java.util.ArrayList;

import com.quaravio.request.GameDataManager;

public final class Requirement implements Entity {
	private MonsterBase source;
	private int count;

	private String spec;

	public Requirement(String spec, GameDataManager databox)
			throws UnknownItemException {
		this.spec = spec;
		// Count is parsed first, so a spec with fewer than three parts throws
		// ArrayIndexOutOfBoundsException before any lookup is made.
		String[] params = spec.split(":");
		count = Integer.parseInt(params[2]);
		int itemType = Integer.parseInt(params[0]);
		int id = Integer.parseInt(params[1]);

		// Type codes other than 2, 3, 4, 9, 11 and 12 leave source null. They end in
		// UnknownItemException, as does a lookup that returns null.
		switch (itemType) {
		case 2:
			source = databox.getEquipment(id);
			break;
		case 3:
			source = databox.getWeapon(id);
			break;
		case 4:
			source = databox.getSkin(id, true);
			break;
		case 9:
			source = databox.getConsumable(id);
			break;
		case 11:
			source = databox.getLottery(id);
			break;
		case 12:
			source = databox.getForge(id);
			break;
		}

		// Past this check source is non-null, and every delegating getter below relies on that.
		if (source == null) {
			throw new UnknownItemException(itemType, id);
		}
	}

	@Override
	public final ItemCode getUpgradeItem() {
		return source.getUpgradeItem();
	}

	@Override
	public final int getKind() {
		return source.getKind();
	}

	public final int getCount() {
		return count;
	}

	public final String getSpec() {
		return spec;
	}

	@Override
	public final String getName2() {
		return source.getName2();
	}

	public final MonsterBase getSourceItem() {
		return source;
	}

	/**
	 * The skill list is the source's deploy items, and the sub-item list is its upgrade
	 * requirements.
	 */
	public final ArrayList getSkills() {
		return source.getDeployItems();
	}

	@Override
	public final int getId() {
		return source.getId();
	}

	public final ArrayList getSubItems() {
		return source.getUpgradeRequirements();
	}

	@Override
	public final int getVersion() {
		return source.getVersion();
	}

	@Override
	public final String getDescription() {
		return source.getDescription();
	}

	@Override
	public final int getRequiredLevel() {
		return source.getRequiredLevel();
	}

	@Override
	public final String getImagePath() {
		return source.getImagePath();
	}

	@Override
	public final int getSellPrice() {
		return source.getSellPrice();
	}

	@Override
	public final boolean isBuyable() {
		return source.isBuyable();
	}

	@Override
	public final boolean hasDeployItems() {
		return source.hasDeployItems();
	}

	@Override
	public final boolean hasUpgradeItem() {
		return source.hasUpgradeItem();
	}

	@Override
	public final int getExpireMillis() {
		return source.getExpireMillis();
	}
}
