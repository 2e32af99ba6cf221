/*
 * Holds one task as read from a JSON object: key, texts, gold and experience rewards, required
 * level, and a progress counter measured against a total. Only progress and visibility change
 * after construction. Completion is not stored but derived each time by comparing progress with
 * total.
 */
package com.quaravio.data;

import com.quaravio.arena.R;

import org.json.JSONException;
import org.json.JSONObject;

public class Task {
	public static final int TYPE_DIALY = 100;
	
	public static final int TYPE_NORMAL = 0;
	public static final int TYPE_RIVAL = 1;
	public static final int TYPE_CONTEST = 2;
	public static final int TYPE_SHOP = 3;
	public static final int TYPE_FIGHT = 4;
	public static final int TYPE_SKILL = 5;
	public static final int TYPE_BACKPACK = 6;
	public static final int TYPE_PET = 7;
	public static final int TYPE_PROFILE = 8;
	
	/**
	 * Indexed by task type: types 0 to 8 each get an icon, with type 8 reusing task_0.
	 */
	private static final int[] TASK_ICONS = {R.drawable.task_0,
		R.drawable.task_1, R.drawable.task_2, R.drawable.task_3,
		R.drawable.task_4, R.drawable.task_5, R.drawable.task_6,
		R.drawable.task_7, R.drawable.task_0};
	
	private String _key;
	private int _type;
	private String _name;
	private String _des;
	private String _msg;
	private int _goldReward;
	private int _expReward;
	private int _total;
	private int _progress;
	private String _params;
	private int _requireLv;
	/**
	 * Not read from JSON; every task starts visible until setVisible changes it.
	 */
	private boolean _visible=true;
	
	public Task(JSONObject data) throws JSONException{
		_key = data.getString("KEY");
		_type = data.getInt("TYPE");
		_name = data.getString("NAME");
		_des = data.getString("DES");
		_msg = data.getString("DONE");
		_goldReward = data.getInt("GLD");
		_expReward = data.getInt("EXP");
		_total = data.getInt("TTL");
		_progress = data.getInt("PRG");
		_requireLv = data.getInt("RQLV");
		// PARA is optional, and without it getParams returns null; every other key is required,
		// and getInt or getString throws JSONException if it is missing.
		if(data.has("PARA")){
			_params = data.getString("PARA");
		}
	}
	
	public int getIcon(){
		// Types beyond the table, such as TYPE_DIALY (100), return 0 instead of an icon id.
		return _type<TASK_ICONS.length?TASK_ICONS[_type]:0;
	}
	
	public String getKey(){
		return _key;
	}
	
	public int getType(){
		return _type;
	}
	
	public String getName(){
		return _name;
	}
	
	public String getDes(){
		return _des;
	}
	
	public String getMsg(){
		return _msg;
	}
	
	public int getGoldReward(){
		return _goldReward;
	}
	
	public int getExpReward(){
		return _expReward;
	}
	
	public int getTotal(){
		return _total;
	}
	
	public int getProgress(){
		return _progress;
	}
	
	public String getParams(){
		return _params;
	}
	
	public boolean isCompleted(){
		return _progress>=_total;
	}
	
	public int getReqLv(){
		return _requireLv;
	}
	
	public boolean updateProgress(int newProgress){
		// Replaces progress rather than adding to it, then returns the same test as isCompleted;
		// with a total of 5, passing 7 returns true.
		_progress = newProgress;
		return _progress>=_total;
	}

	public boolean isVisible() {
		return _visible;
	}

	public void setVisible(boolean _visible) {
		this._visible = _visible;
	}
}
