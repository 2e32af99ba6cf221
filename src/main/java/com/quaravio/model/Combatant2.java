/*
 * Combines a player profile with a unit definition into battle stats, where each stat is a profile
 * base value scaled by the sum of the definition's percentages and truncated to int. getStatBonus
 * reports how much a stat would rise if its percentage sum grew by 10 points, by recomputing with
 * the extra 10 and subtracting the current value. The other getters forward the name, id, image
 * paths, sell price, abilities and quality level from the definition.
 */
package com.quaravio.model;

import com.quaravio.arena.battle.model.Ability;
import com.quaravio.arena.battle.model.EffectDef;

import java.text.DecimalFormat;

public final class Combatant2 implements Ability {
  private PlayerProfile character;
  private UnitDefinition template;
  private boolean playerSide;

  public Combatant2(PlayerProfile character, UnitDefinition template,
      boolean playerSide) {
    this.character = character;
    this.template = template;
    this.playerSide = playerSide;
  }

  @Override
  public final int getHp() {
    // Both HP percentages are added before scaling: base HP 200 with 50 and 30 gives
    // (int)(200*80/100f) = 160, and the cast truncates toward zero.
    return (int) (character.getBaseHp()
        * (template.getHp() + template.getHp2()) / 100f);
  }

  /**
   * Example for type 1: strength 150 with percentages 40 and 20 gives (int)(150*70/100f) = 105,
   * minus getDefense of (int)(150*60/100f) = 90, so the result is 15. Types other than 1 to 4
   * return 0.
   */
  public final int getStatBonus(int statType) {
    int result = 0;
    switch (statType) {
    case 1:
      result =
          (int) (character.getStr()
              * (template.getDefense() + template.getStrength() + 10) / 100f)
              - getDefense();
      break;
    case 2:
      result =
          (int) (character.getAgi()
              * (template.getLevel() + template.getAgility() + 10) / 100f)
              - getLevel();
      break;
    case 3:
      result =
          (int) (character.getSpd()
              * (template.getType() + template.getSpeed() + 10) / 100f)
              - getType();
      break;
    case 4:
      result =
          (int) (character.getBaseHp()
              * (template.getHp() + template.getHp2() + 10) / 100f)
              - getHp();
    }
    return result;
  }

  @Override
  public final String getName() {
    return template.getName2();
  }

  @Override
  public final int getAttack() {
    // Rounds up, unlike the other stats, which truncate: attack 33 at 50 percent gives ceil(16.5)
    // = 17.
    return (int) Math.ceil(character.getAttack() * template.getAttack()
        / 100f);
  }

  @Override
  public final int getDefense() {
    return (int) (character.getStr()
        * (template.getDefense() + template.getStrength()) / 100f);
  }

  @Override
  public final int getLevel() {
    return (int) (character.getAgi()
        * (template.getLevel() + template.getAgility()) / 100f);
  }

  @Override
  public final int getType() {
    return (int) (character.getSpd()
        * (template.getType() + template.getSpeed()) / 100f);
  }

  @Override
  public final EffectDef[] getAbilities() {
    return template.getItemArray();
  }

  @Override
  public final String getLabel() {
    return template.getIdText();
  }

  public final boolean isPlayerSide() {
    return playerSide;
  }

  public final String getDisplayName() {
    return template.getName2();
  }

  public final String getFullImagePath() {
    return template.getImagePath();
  }
  
  public final String getHeadPath() {
    return template.resolvePath("head.png");
  }
  
  public final String getBigStandPath() {
    return template.resolvePath("bigStand.png");
  }

  public final int getSellPrice() {
    return template.getSellPrice();
  }

  public final int getId() {
    return template.getId();
  }

  /**
   * Divides the four secondary percentages by what is left of 800 after subtracting the four
   * primary ones, multiplies by 5 and formats with two decimals. For example, secondaries summing
   * to 40 and primaries to 400 give 5*40/400 = 0.50.
   */
  public final String getRatingText() {
    return new DecimalFormat("0.00").format(5D * (template.getStrength()
        + template.getSpeed() + template.getAgility() + template.getHp2()) / (800 - template.getDefense()
        - template.getLevel() - template.getType() - template.getHp()));
  }

  public final int getLevel2() {
    return template.getQuality();
  }
}
