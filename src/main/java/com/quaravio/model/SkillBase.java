/*
 * Skill combatant whose HP, defense, level and type are the raw base power, strength, speed and
 * agility fields that subclasses set. loadItems replaces the item list with skills looked up by
 * id, and the exposed abilities are a fresh array copy of that list.
 */
package com.quaravio.model;

import java.util.ArrayList;

import com.quaravio.arena.battle.model.Combatant;
import com.quaravio.arena.battle.model.EffectDef;
import com.quaravio.request.GameDataManager;
import com.quaravio.util.LocalizedStrings;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class SkillBase implements Combatant {
  protected String skillName;
  protected String skillDescription;
  protected int basePower;
  protected int strength;
  protected int speed;
  protected int agility;
  private int skillLevel;
  protected ArrayList items = new ArrayList();

  @Override
  public int getHp() {
    return basePower;
  }

  protected final void loadItems(JSONArray array, GameDataManager dataManager) throws JSONException {
    // Ids whose lookup returns null are dropped. skillLevel is only raised here and never reset,
    // and the last matching type wins, so types 221 then 121 leave it at 3.
    items.clear();
    int length = array.length();
    for (int i = 0; i < length; i++) {
      Enemy item = dataManager.getSkill(array.getInt(i));
      if (item != null) {
        items.add(item);
        // skill types 121 and 221 raise the skill level
        if (item.getEnemyType() == 121)
          skillLevel = 3;
        else if (item.getEnemyType() == 221)
          skillLevel = 5;
      }
    }
  }

  /**
   * Returns a new array on each call, so changes to it leave items untouched, unlike getItemList,
   * which returns the live list.
   */
  public final Enemy[] getItemArray() {
    Enemy[] itemArray = new Enemy[items.size()];
    items.toArray(itemArray);
    return itemArray;
  }

  public final ArrayList getItemList() {
    return items;
  }

  public final int getSkillLevel() {
    return skillLevel;
  }

  /**
   * Returns skillDescription untranslated, while getName2 passes the same field through
   * translation.
   */
  @Override
  public final String getName() {
    return skillDescription;
  }

  public final String getName2() {
    return LocalizedStrings.getInstance().translate(skillDescription);
  }

  @Override
  public int getDefense() {
    return strength;
  }

  @Override
  public int getLevel() {
    return speed;
  }

  @Override
  public int getType() {
    return agility;
  }

  @Override
  public final EffectDef[] getAbilities() {
    return getItemArray();
  }
}
