/*
 * Wraps an entity looked up by template id in the game data manager, together with a grade, a slot
 * and equipped and selected flags. Construction throws ItemException when the lookup returns null,
 * so unit is never null afterwards. When a skill of kind 1 is both selected and equipped and has
 * an upgrade item, the display path and the returned unit switch to that upgrade skill; otherwise
 * the base entity is used.
 */
package com.quaravio.model;

import com.quaravio.request.GameDataManager;

public final class BattleUnit {
  private int grade;
  private Entity unit;
  private int slot;
  private boolean equipped;
  private boolean selected;

  /**
   * Always looks the template up as a skill; the 1 passed to ItemException matches the skill type
   * code of the four-argument constructor.
   */
  public BattleUnit(int grade, int templateId, int slot) throws ItemException {
    this.grade = grade;
    this.slot = slot;
    this.unit = GameDataManager.getInstance().getSkill(templateId);
    if (this.unit == null) {
      throw new ItemException(1, templateId);
    }
  }

  /**
   * Type codes map to lookups: 1 skill, 2 equipment, 3 weapon, 4 skin, 6 pet, 9 consumable and 12
   * forge. Any other code throws UnknownItemException before a lookup, e.g. type 5 fails with (5,
   * -1).
   */
  public BattleUnit(int grade, int type, int templateId, int slot)
      throws UnknownItemException, ItemException {
    this.grade = grade;
    this.slot = slot;
    switch (type) {
    case 1:
      this.unit = GameDataManager.getInstance().getSkill(templateId);
      break;
    case 2:
      this.unit = GameDataManager.getInstance().getEquipment(templateId);
      break;
    case 3:
      this.unit = GameDataManager.getInstance().getWeapon(templateId);
      break;
    case 4:
      this.unit = GameDataManager.getInstance().getSkin(templateId, false);
      break;
    case 6:
      this.unit = GameDataManager.getInstance().getPetById(templateId);
      break;
    case 9:
      this.unit = GameDataManager.getInstance().getConsumable(templateId);
      break;
    case 12:
      this.unit = GameDataManager.getInstance().getForge(templateId);
      break;
    default:
      throw new UnknownItemException(type, -1);
    }
    if (this.unit == null) {
      throw new ItemException(type, templateId);
    }
  }

  public final int getType() {
    return unit.getKind();
  }

  public final void setSelected(boolean selected) {
    this.selected = selected;
  }

  public final int getRequiredLevel() {
    return unit.getRequiredLevel();
  }

  /**
   * Uses the same condition as getUnit, so the shown image and the returned unit stay in step; the
   * upgrade skill is fetched again by the upgrade item's id on each call.
   */
  public final String getDisplayPath() {
    return selected && equipped && unit.getKind() == 1
        && unit.getUpgradeItem() != null ? GameDataManager.getInstance()
        .getSkill(unit.getUpgradeItem().getId()).getImagePath() : unit
        .getImagePath();
  }

  public final String getName() {
    return unit.getName2();
  }

  public final int getGrade() {
    return grade;
  }

  public final int getSlot() {
    return slot;
  }

  public final Entity getUnit() {
    return selected && equipped && unit.getKind() == 1
        && unit.getUpgradeItem() != null ? GameDataManager.getInstance()
        .getSkill(unit.getUpgradeItem().getId()) : unit;
  }

  /**
   * Only sets the flag; no method here clears it again.
   */
  public final void equip() {
    equipped = true;
  }

  public final boolean isEquipped() {
    return equipped;
  }

  public final boolean isSelected() {
    return selected;
  }
}
