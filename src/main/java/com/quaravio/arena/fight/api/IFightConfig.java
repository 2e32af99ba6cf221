package com.quaravio.arena.fight.api;

/**
 * Weights and probabilities that drive how the fight chooses its actions.
 */
public interface IFightConfig {
	/**
	 * 进攻像敌人冲过去，然后使用武器进行物理攻击
	 * @return
	 */
	int getAttackWeight();
	
	/**
	 * 使用暗器等远程武器，在远处对敌人进行打击
	 * @return
	 */
	int getThrowWeaponWeight();
	
	/**
	 * 闪身对敌人进行打击，然后闪回自身位置
	 * @return
	 */
	int getBatterWeight();
	
	/**
	 * 防守住攻击
	 * @return
	 */
	int getBlockWeight();
	
	/**
	 * 闪躲对方攻击
	 * @return
	 */
	int getDodgeWeight();
	
	/**
	 * 使用法术对敌人进行打击
	 * @return
	 */
	int getSquelchWeight();
	
	/**
	 * 恢复体力
	 * @return
	 */
	int getLoseBloodWeight();
	
	/**
	 * 交换前后位置概率
	 * @return
	 */
	int getExchangeProbability();
	
	/**
	 * 暴击
	 * @return
	 */
	int getCritProbability();
	
	/**
	 * 先手概率，速度计算的基础
	 * @return
	 */
	int getFirstWeight();
}
