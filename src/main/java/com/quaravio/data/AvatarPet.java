/*
 * Presents a Pet as a fighter. Its stats are the owner's unboosted stats scaled by the pet's
 * values taken as percentages, and its fighting flag is fixed at construction.
 */
package com.quaravio.data;

import com.quaravio.arena.fight.api.IFightPet;
import com.quaravio.arena.fight.api.IFightSkill;

public class AvatarPet implements IFightPet {
	private Pet _pet;
	private Avatar _avatar;
	private boolean _isFighting;
	
	public AvatarPet(Avatar avatar, Pet pet, boolean fightingPet){
		_avatar = avatar;
		_pet = pet;
		_isFighting = fightingPet;
	}

	public boolean isFighting(){
		return _isFighting;
	}
	 
	public String getName() {
		return _pet.getName();
	}

	@Override
	public int getFightAgility() {
		// Uses the owner's base agility, not the equipment-boosted value. Agility 40 with a pet
		// value of 150 gives round(60.0) = 60, and the float divisor keeps the fraction until
		// rounding.
		return Math.round(_avatar.getOriAgility() * _pet.getFightAgility()/(float)100);
	}

	@Override
	public IFightSkill[] getFightSkills() {
		return _pet.getFightSkills(); 
	}

	@Override
	public int getFightSpeed() {
		return Math.round(_avatar.getOriSpeed() * _pet.getFightSpeed() / (float)100);
	}

	@Override
	public int getFightStrength() {
		return Math.round(_avatar.getOriStrength() * _pet.getFightStrength() / (float)100);
	}

	@Override
	public int getFightHp() {
		return Math.round(_avatar.getOriHp() * _pet.getFightHp() / (float)100);
	}

	@Override
	public int getFightLevel() {
		// Rounds up rather than to nearest, so owner level 7 with a pet value of 50 gives
		// ceil(3.5) = 4.
		return (int)Math.ceil(_avatar.getFightLevel() * _pet.getFightLevel()/(float)100);
	}

	public int getRequredLv(){
		return _pet.getRequiredLv();
	}
	
	@Override
	public String getFightType() {
		return _pet.getType();
	}

	public String getPicPath() {
		return _pet.getPicPath();
	}
	
	public String getMainPic(){
		return _pet.getPic("head.png");
	}
	
	public String getStandPic(){
		return _pet.getPic("bigStand.png");
	}
}
