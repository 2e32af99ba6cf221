/*
 * Effect whose stats are a profile's base values scaled by a template's percentages. Most stats
 * are rounded to the nearest integer, while attack rounds up. The name, abilities, description and
 * active flag come straight from the template.
 */
package com.quaravio.model;

import com.quaravio.arena.battle.model.Effect;
import com.quaravio.arena.battle.model.EffectDef;

public final class ItemCombatant implements Effect {
  private PlayerProfile character;
  private Enemy2 template;

  public ItemCombatant(PlayerProfile character, Enemy2 template) {
    this.character = character;
    this.template = template;
  }

  @Override
  public final int getHp() {
    // Example: base HP 250 at 45 percent is 112.5, which Math.round turns into 113; defense, level
    // and type round the same way.
    return Math.round(character.getBaseHp() * template.getHp() / 100f);
  }

  @Override
  public final String getName() {
    return template.getName2();
  }

  @Override
  public final int getAttack() {
    // Rounds up instead: attack 7 at 50 percent is 3.5, giving 4.
    return (int) Math.ceil(character.getAttack() * template.getAttack() / 100f);
  }

  @Override
  public final int getDefense() {
    return Math.round(character.getStr() * template.getDefense() / 100f);
  }

  @Override
  public final int getLevel() {
    return Math.round(character.getAgi() * template.getLevel() / 100f);
  }

  @Override
  public final int getType() {
    return Math.round(character.getSpd() * template.getType() / 100f);
  }

  @Override
  public final EffectDef[] getAbilities() {
    return template.getItemArray();
  }

  @Override
  public final String getDescription() {
    return template.getIdString();
  }

  @Override
  public final boolean isActive() {
    return template.isMultiple();
  }
}
