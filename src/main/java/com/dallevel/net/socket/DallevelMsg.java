/*
 * Direct message carried over the socket: a type code (chat, friend request, accept, delete),
 * sender name and uid, and text. create fills an outgoing chat from an Account, while incoming
 * messages are filled from JSON by the inherited parseJson. getMsgId builds its id by writing the
 * fields from JsonReflector.getFields into a JSON string.
 */
package com.dallevel.net.socket;

import com.dallevel.data.Account;
import com.dallevel.data.IDallevelMsg;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.json.JSONObject;

public class DallevelMsg extends BaseResponse implements IDallevelMsg {
	
	public static final int TYPE_CHAT			= 1;
	public static final int TYPE_REQUEST_FRIEND = 2;
	public static final int TYPE_REQUEST_ACCEPT = 3;
	public static final int TYPE_DELETE			= 4;
	
	private int type;
	private String name;
	private String uid;
	private String msg;

	public static DallevelMsg create(String msg, Account account) {
		DallevelMsg result = new DallevelMsg();
		result.msg = msg;
		result.name = account.getName2();
		result.uid = account.getUid();
		result.type = TYPE_CHAT;
		return result;
	}
	
	public DallevelMsg() {
	}

	@Override
	public String getSender() {
		// The same for every instance, which sets direct messages apart from the group and
		// notification kinds.
		return "msg";
	}

	@Override
	public String getTarget() {
		return uid;
	}

	@Override
	public int getDataType() {
		return type;
	}

	public String getName() {
		return name;
	}
	
	public String getMessage() {
		return msg;
	}

	@Override
	public String getMsgId() {
		HashMap kvmap = new HashMap(4);
		for (Field field : JsonReflector.getFields(getClass())) {
			field.setAccessible(true);
			try {
				kvmap.put(field.getName(), field.get(this));
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return new JSONObject(kvmap).toString();
	}

}
