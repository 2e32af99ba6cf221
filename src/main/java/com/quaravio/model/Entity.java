/*
 * Item contract extending a record with kind, level requirement, image, price, upgrade, deploy and
 * expiry queries.
 */
package com.quaravio.model;

public interface Entity extends Record {
  public int getKind();

  public int getRequiredLevel();

  public String getImagePath();

  public int getSellPrice();

  public ItemCode getUpgradeItem();

  public boolean isBuyable();

  public boolean hasDeployItems();

  public boolean hasUpgradeItem();

  public int getExpireMillis();
}
