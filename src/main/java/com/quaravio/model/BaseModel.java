/*
 * Holds the game state parsed from server replies: avatar, mailbox, rivals, boss actors, replays,
 * shop goods, skills, contests, rank and announcement. Requests call these setters, which store
 * the data first and then report it through the inherited onUpdate or onError with a DataEvent
 * type. A shared timestamp is loaded lazily from DBHelper by avatar name and replaced by any
 * positive server value.
 */
package com.quaravio.model;

import android.content.Context;

import com.quaravio.data.Avatar;
import com.quaravio.data.Goods;
import com.quaravio.data.MailBox;
import com.quaravio.data.Task;
import com.quaravio.data.UnknowBackpackException;
import com.quaravio.data.UnsupportedItemException;
import com.quaravio.tools.DBHelper;
import com.quaravio.tools.HashQueque;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contains and manages the internal data of the game, It will also initiate the
 * related requests and operate the results.
 * 
 */
public abstract class BaseModel extends EventDispatcher {
	/**
	 * -1 means no timestamp is known yet, so getTimeStamp then reads the stored one.
	 */
	protected long _ts;
	protected Avatar _avatar;
	protected MailBox _mailBox;
	protected Annouce _annouce;
	protected HashMap<Avatar, Boolean> _rivalList;
	protected HashQueque<String> _actorList;
	protected HashQueque<Long> _replayList;
	protected ArrayList<Goods> _goods;
	protected ArrayList<Goods> _skills;
	protected BasicContest _currentContest;
	protected Contest _lastContest;
	protected Rank _rank;

	/**
	 * Shared by every model, set through setup and used for the mailbox, the announcement time
	 * text and DBHelper.
	 */
	protected static Context static_context;

	/**
	 * Call this before constructing a model, since the constructor hands static_context to
	 * MailBox. A null context is ignored, so an earlier one stays.
	 */
	public static void setup(Context context) {
		if (context != null) {
			static_context = context;
		}
	}

	protected BaseModel() {
		_ts = -1;
		_avatar = new Avatar();
		_mailBox = new MailBox(static_context);
		_rivalList = new HashMap<Avatar, Boolean>();
		/* Lists are created on first use */
		_goods = null;
		_skills = null;
		_currentContest = null;
		_lastContest = null;
		_rank = null;
		_actorList = new HashQueque<String>(15);
		_replayList = new HashQueque<Long>();
	}

	public void topupSuccess(BaseRequest src) {
		super.onUpdate(DataEvent.TOPUP, src);
	}

	/**
	 * Stores the announcement if present and validates version info.
	 */
	protected void setVersion(JSONObject version, JSONObject announce,
			JSONObject site) {
		if (announce != null)
			try {
				_annouce = new Annouce(announce, _ts, static_context);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		Utils.getInstance().matchVersion(version, site);
	}

	/**
	 * An empty array returns early. Bits in the flag from addMails share values with DataEvent,
	 * where 0x4 is LV and 0x10 is MAIL, so a flag of 0x14 sends both updates.
	 */
	void refreshMail(JSONArray mailArray) {
		if (mailArray.length() == 0)
			return;
		_mailBox.setAccount(_avatar.getIndex());
		try {
			int flag = _mailBox.addMails(mailArray);
			if ((flag & 0x4) != 0) {
				super.onUpdate(DataEvent.LV, null);
			}
			if ((flag & 0x10) != 0) {
				super.onUpdate(DataEvent.MAIL, null);
			}
		} catch (JSONException e) {
			super.onError(DataEvent.COMMON, null);
			e.printStackTrace();
		}
	}

	/**
	 * Load self data from response.
	 * 
	 * @param source
	 */
	protected void setAvatar(JSONObject source) {
		try {
			// setData returns a bit set whose bits equal the DataEvent constants, so each set bit
			// sends that event; for example, 0x208 sends AVATAR and then BACKPACK.
			int changeFlag = _avatar.setData(source);
			if ((changeFlag & 0x8) != 0) {
				super.onUpdate(DataEvent.AVATAR, null);
			}
			if ((changeFlag & 0x200) != 0) {
				super.onUpdate(DataEvent.BACKPACK, null);
			}
			if ((changeFlag & 0x800) != 0) {
				super.onUpdate(DataEvent.PET, null);
			}
			if ((changeFlag & 0x100) != 0) {
				super.onUpdate(DataEvent.EQUIPMENT_LIST, null);
			}
			if ((changeFlag & 0x80) != 0) {
				super.onUpdate(DataEvent.SKILL_LIST, null);
			}
			if ((changeFlag & 0x40) != 0) {
				super.onUpdate(DataEvent.WEAPON_LIST, null);
			}
			if ((changeFlag & 0x40000) != 0) {
				super.onUpdate(DataEvent.HORNOR, null);
			}
		} catch (JSONException e) {
			super.onError(DataEvent.COMMON, null);
			e.printStackTrace();
		}
	}

	/**
	 * Replaces the whole list, and every rival starts as not beaten.
	 */
	protected void setRivalList(ArrayList<Avatar> list) {
		_rivalList.clear();
		for (Avatar ava : list) {
			_rivalList.put(ava, false);
		}
		super.onUpdate(DataEvent.RIVAL_LIST, null);
	}

	/**
	 * Adds a replay to the replay list.
	 * 
	 * @param replay
	 */
	protected void setReplay(FullRecord replay) {
		_replayList.addItem(replay);
		super.onUpdate(DataEvent.REPLAY, null);
	}

	/**
	 * Rewards go to the replay found by id, and an unknown id reports a REPLAY error instead.
	 */
	protected void uploadSuccess(long rid, int exp, int gold) {
		FullRecord replay = (FullRecord) _replayList.getItem(rid);
		if (replay != null) {
			replay.setReward(exp, gold);
			super.onUpdate(DataEvent.REPLAY, null);
		} else
			super.onError(DataEvent.REPLAY, null);
	}

	protected void uploadFail(long rid) {
		FullRecord replay = (FullRecord) _replayList.getItem(rid);
		if (replay != null)
			replay.uploadFail();
		super.onError(DataEvent.REPLAY, null);
	}

	protected void setGoods(JSONObject goodsList) {
		if (setGoodsData(false, goodsList))
			super.onUpdate(DataEvent.SHOP, null);
	}

	protected void setSkills(JSONObject skillList) {
		if (setGoodsData(true, skillList))
			super.onUpdate(DataEvent.SKILL_LIST, null);
	}

	/**
	 * Shared body of setGoods and setSkills: it creates the list if needed, clears it and refills
	 * it from each entry of source, with skills built without TYPE. Unknown or unsupported items
	 * are skipped. A JSONException stops the loop, keeps the entries added so far, sends a COMMON
	 * error and returns false, so no list event follows.
	 */
	private boolean setGoodsData(boolean isSkill, JSONObject source) {
		ArrayList<Goods> list = null;
		if (isSkill) {
			if (_skills == null)
				_skills = new ArrayList<Goods>();
			list = _skills;
		} else {
			if (_goods == null)
				_goods = new ArrayList<Goods>();
			list = _goods;
		}
		list.clear();
		try {
			int gid;
			int itemId;
			int itemType;
			int price;
			for (Iterator iterator = source.keys(); iterator.hasNext();) {
				String key = (String) iterator.next();
				JSONObject good = source.getJSONObject(key);
				gid = good.getInt("ID");
				itemId = good.getInt("IID");
				price = good.getInt("CST");
				Goods goods;
				try {
					if (isSkill) {
						goods = new Goods(gid, itemId, price);
					} else {
						itemType = good.getInt("TYPE");
						goods = new Goods(gid, itemType, itemId, price);
					}
					list.add(goods);
				} catch (UnknowBackpackException e) {
					e.printStackTrace();
				} catch (UnsupportedItemException e) {
					e.printStackTrace();
				}
			}
		} catch (JSONException e) {
			super.onError(DataEvent.COMMON, null);
			e.printStackTrace();
			return false;
		}
		// Items of type 4 are sorted after the others, then by required level
		Collections.sort(list, new Comparator<Goods>() {
			@Override
			public int compare(Goods object1, Goods object2) {
				// Type 4 adds 100 to the sort key, so with levels below 100 such items land last;
				// type 4 at level 5 against type 1 at level 20 gives 105 - 20 = 85, a positive
				// result.
				return (object1.getItemType() == 4 ? 100 : 0)
						+ object1.getRequiredLv()
						- (object2.getItemType() == 4 ? 100 : 0)
						- object2.getRequiredLv();
			}
		});
		return true;
	}

	protected void setContest(BasicContest contest, Contest last) {
		_currentContest = contest;
		_lastContest = last;
		super.onUpdate(DataEvent.CONTEST, null);
	}

	protected void setCurrentContest(BasicContest contest) {
		_currentContest = contest;
		super.onUpdate(DataEvent.CONTEST, null);
	}

	/**
	 * The rank is flagged with the current timestamp and the avatar's experience before listeners
	 * are told.
	 */
	protected void setRank(Rank rank) {
		_rank = rank;
		_rank.setFlag(_ts, _avatar.getExp());
		onUpdate(DataEvent.RANK, null);
	}

	/**
	 * Each entry names a task by KEY and gives its new progress as PRG. One TASK update is sent
	 * after all entries are applied, and an empty array sends nothing.
	 */
	protected void refreshTaskProgress(JSONArray progress) {
		int len = progress.length();
		if (len == 0)
			return;
		try {
			JSONObject obj;
			String key;
			int prg;
			for (int i = 0; i < len; ++i) {
				obj = progress.getJSONObject(i);
				key = obj.getString("KEY");
				prg = obj.getInt("PRG");
				_avatar.getTaskList().get(key).updateProgress(prg);
			}
			super.onUpdate(DataEvent.TASK, null);
		} catch (JSONException e) {
			super.onError(DataEvent.COMMON, null);
			e.printStackTrace();
		}
	}

	/**
	 * Called after getting a boss from server.
	 * 
	 * @param ava
	 */
	protected void setActor(Avatar ava) {
		_actorList.addItem(ava);
		super.onUpdate(DataEvent.ROLE, null);
	}

	/**
	 * Makes every task visible again.
	 */
	protected void restoreTask() {
		for (Task t : _avatar.getTaskList().values()) {
			t.setVisible(true);
		}
	}

	/**
	 * Only a rival already in the list is marked; any other avatar is ignored without an event.
	 */
	protected void rivalBeated(Avatar ava) {
		if (_rivalList.containsKey(ava)) {
			_rivalList.put(ava, true);
			super.onUpdate(DataEvent.RIVAL_LIST, null);
		}
	}

	/**
	 * Stores a new positive timestamp for the current avatar.
	 * 
	 * @param newTs
	 */
	@Override
	protected void updateTimeStamp(long newTs) {
		// Values of zero or below are ignored; a positive one replaces _ts and is saved under the
		// avatar's name.
		if (newTs > 0) {
			_ts = newTs;
			DBHelper.getInstance(static_context).updateTs(_avatar.getName(), _ts);
		}
	}

	/**
	 * Loads the stored timestamp for the account if none is known yet.
	 * 
	 * @return the timestamp for the account.
	 */
	public long getTimeStamp(String accName) {
		// Only the first lookup reads the database; afterwards the cached value is returned, even
		// when accName differs.
		if (_ts < 0) {
			_ts = DBHelper.getInstance(static_context).getTs(accName);
		}
		return _ts;
	}

	/**
	 * @return a timestamp number for a request.
	 */
	public long getTimeStamp() {
		return getTimeStamp(_avatar.getName());
	}

}
