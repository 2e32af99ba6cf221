package com.quaravio.model;

import com.quaravio.arena.fight.Record;
import com.quaravio.tools.IndexObject;

/**
 * One fight plus its reward and upload state, indexed by its rid.
 */
public class FullRecord implements IndexObject<Long>{

	/**
	 * Allowed values for _type.
	 */
	public static final int TYPE_LOCAL = 1;
	public static final int TYPE_CONTEST = 2;
	public static final int TYPE_REPLAY = 3;
	public static final int TYPE_BOSS = 4;
	/** Record object for the fight */
	private Record _record;
	/** Key, every fight will has one */
	private long _rid;
	/** The attacker name */
	private String _attackerName;
	/** The defender name*/
	private String _defenderName;
	/** Reward is ready to get*/
	private boolean _rewardReady;
	/** Experience reward for the fight*/
	private int _expReward;
	/** Gold reward for the fight*/
	private int _goldReward;
	/**Type of fight @see FullRecord constant*/
	private int _type;
	
	/**
	 * Set only by uploadFail and never cleared in this class.
	 */
	private boolean _uploadFail;
	
	public FullRecord(Record record, String aName, String dName, long rid, int type, boolean uploadable) {
		_record = record;
		_rid = rid;
		_attackerName = aName;
		_defenderName = dName;
		// Uploadable records start without a reward until setReward marks them ready. Others are
		// ready at once with 0 exp and 0 gold.
		_rewardReady = !uploadable;
		_type = type;
		_uploadFail = false;
	}
	
	/**
	 * Whether the reward of the fight is ready
	 * @return
	 */
	public boolean isRewardReady() {
		return _rewardReady;
	}
	
	public int getExpReward() {
		return _expReward;
	}
	
	public int getGoldReward() {
		return _goldReward;
	}
	
	public long getRid() {
		return _rid;
	}
	
	public void setReward(int exp, int gold) {
		_expReward = exp;
		_goldReward = gold;
		_rewardReady = true;
	}
	
	public void uploadFail() {
		_uploadFail = true;
	}
	public boolean isUploadFail() {
		return _uploadFail;
	}
	
	/**
	 * Get the whole process of this fight
	 * @return
	 */
	public Record getRecord() {
		return _record;
	}
	
	public String getAttackerName() {
		return _attackerName;
	}
	
	/**
	 * get defender's name
	 * @return
	 */
	public String getDefenderName() {
		return _defenderName;
	}

	@Override
	public Long getIndex() {
		return getRid();
	}
	
	public int getType() {
		return _type;
	}
}
