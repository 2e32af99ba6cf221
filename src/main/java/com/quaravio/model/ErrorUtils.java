package com.quaravio.model;

import android.content.Context;

import com.quaravio.arena.R;

import java.util.HashMap;

/**
 * A static class to convert error code to error string hint either from local or server
 * It should support all error code from server and define extra code for itself
 */
public class ErrorUtils {
	
	/**
	 * Positive codes come from the server and negative ones are raised by the client itself. Each
	 * value must stay unique, because the map is keyed on it and a second put would overwrite the
	 * first message.
	 */
	public static final int CANNOT_JOIN = 151;//contest error
	public static final int SESSION_EXPIRED = 1;
	public static final int USER_NOT_EXIST = 101;
	public static final int PSW_INCORRECT = 102;
	public static final int USER_DUPLICATE = 104;
	
	public static final int UNKNOW = 2;
	
	/**
	 * Error code for network error between server and client
	 */
	public static final int NETWORK = -100;
	/**
	 * Error code for JSON parse error
	 */
	public static final int JSON = -101;
	/**
	 * Error code for the server internal error
	 */
	public static final int SERVER_ERROR = -102;
	
	public static final int VERSION_TOO_LOW = 5;
	
	public static final int GOOD_NOT_FOUND = 203;
	public static final int CANNOT_BUY = 204;
	public static final int NOT_ENOUGH_GOLD = 202;
	
	public static final int AVATAR_NOT_FOUND = -103;
	public static final int TOPUP_REPEATED = 201;
	public static final int REPLAY_NOT_EXIST = 251;
	public static final int FIGHT_LIST_FULL = 303;
	public static final int PET_NOT_IN = 301;
	public static final int PET_IN_TARGET = 302;
	public static final int ITEM_NOT_IN_BAG = 304;
	
	public static final int TASK_CANNOT_COMPLETE = 305;
	
	public static final int TOO_MANY_WEAPON = 306;
	public static final int SET_WEAPON_ERR = 307;
	public static final int NO_FASHION_DRESSED = 308;
	public static final int IN_COOL_DOWN = 309;
	
	
	public static final int NO_ENERGE = 351;

	/**
	 * Maps an error code to a string resource id. It is filled once in the static block and only
	 * read afterwards.
	 */
	private static final HashMap<Integer, Integer> static_map = new HashMap<Integer, Integer>();

	
	static {
		static_map.put(NETWORK, R.string.err_network);
		static_map.put(JSON, R.string.err_json);
		static_map.put(SERVER_ERROR, R.string.err_server);
		static_map.put(AVATAR_NOT_FOUND, R.string.err_no_found_avatar);
		
		static_map.put(SESSION_EXPIRED, R.string.err_session_expired);
		static_map.put(UNKNOW, R.string.err_unknown);
		static_map.put(VERSION_TOO_LOW, R.string.err_version);
		
		static_map.put(USER_NOT_EXIST, R.string.err_user_not_exist);
		static_map.put(PSW_INCORRECT, R.string.err_psw_incorrect);
		static_map.put(USER_DUPLICATE, R.string.err_user_duplicate);
		
		static_map.put(CANNOT_JOIN, R.string.err_cannot_join);
		static_map.put(NOT_ENOUGH_GOLD, R.string.err_not_enough_gold);
		static_map.put(GOOD_NOT_FOUND, R.string.err_good_not_exist);
		static_map.put(CANNOT_BUY, R.string.err_cannot_buy);
		
		static_map.put(REPLAY_NOT_EXIST, R.string.err_replay_not_exist);
		static_map.put(PET_NOT_IN, R.string.err_pet_not_in);
		static_map.put(PET_IN_TARGET, R.string.err_pet_in_target);
		static_map.put(FIGHT_LIST_FULL, R.string.err_fight_list_full);
		static_map.put(ITEM_NOT_IN_BAG, R.string.err_item_not_in_bag);
		
		static_map.put(TASK_CANNOT_COMPLETE, R.string.err_task_cannot_complete);
		static_map.put(TOO_MANY_WEAPON, R.string.err_too_many_weapon);
		static_map.put(SET_WEAPON_ERR, R.string.err_setting_weapon);
		
		static_map.put(NO_FASHION_DRESSED, R.string.err_no_fashion);
		static_map.put(IN_COOL_DOWN, R.string.err_in_cd);
		
		
		static_map.put(NO_ENERGE, R.string.err_no_energy);
	}
	
	/**
	 * Get the string res id for this error code, if this code does not exist 
	 * in static map, then just return unknown error msg
	 * @param errorCode
	 * @return
	 */
	public static final String getErrorMsg(Context context, int errorCode) {
		// Any code not in the map, including 0 or a new server code, falls back to the UNKNOW
		// message. UNKNOW must stay mapped, or the lookup returns null and unboxing it throws.
		if(static_map.containsKey(errorCode)) {
			return context.getString(static_map.get(errorCode));
		}
		return context.getString(static_map.get(UNKNOW));
	}
}
