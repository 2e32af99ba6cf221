/*
 * Group message carried over the socket, holding a type code, sender name and uid, text and group
 * id. create builds an outgoing chat from an Account, while the no-argument constructor lets
 * incoming messages be filled from JSON through the inherited parseJson. getMsgId writes the
 * fields returned by JsonReflector.getFields into a JSON string, so the id depends only on those
 * field values.
 */
package com.dallevel.net.socket;

import com.dallevel.data.Account;
import com.dallevel.data.IDallevelMsg;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.json.JSONObject;

public class DallevelGroupMsg extends BaseResponse implements IDallevelMsg {
	
	public static final int TYPE_CHAT			= 1;
	public static final int TYPE_ADD_MEMBER		= 2;
	public static final int TYPE_REMOVE_MEMBER	= 3;
	public static final int TYPE_ADD_ADMIN		= 4;
	public static final int TYPE_REMOVE_ADMIN	= 5;
	
	public static final int TYPE_APPLY			= 7; 
	
	public static final int TYPE_SET_DECS		= 8;
	
	// field names are the JSON keys
	private int type;
	private String name;
	private String uid;
	private String msg;
	private String gid;
	
	public static DallevelGroupMsg create(String msg, String gid, Account account) {
		DallevelGroupMsg result = new DallevelGroupMsg();
		result.msg = msg;
		result.name = account.getName2();
		result.uid = account.getUid();
		result.gid = gid;
		result.type = TYPE_CHAT;
		return result;
	}

	public DallevelGroupMsg() {
	}

	@Override
	public String getSender() {
		// The same constant for every group message, whatever its fields hold; the user id is
		// returned by getTarget.
		return "grp";
	}

	@Override
	public String getTarget() {
		return uid;
	}

	@Override
	public int getDataType() {
		return type;
	}
	
	public String getGroupId() {
		return gid;
	}

	public String getSenderName() {
		return name;
	}
	
	public String getMessage() {
		return msg;
	}

	@Override
	public String getMsgId() {
		// A field whose read throws is only logged and left out of the map, so the id is still
		// built from the remaining fields.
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
