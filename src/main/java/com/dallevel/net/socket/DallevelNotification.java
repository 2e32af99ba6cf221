/*
 * Notification pushed over the socket, such as login, logout, invite or kick, holding a uid, type
 * code, payload string and app id. With no factory here, instances are filled from JSON through
 * the inherited parseJson. getMsgId turns the fields from JsonReflector.getFields into a JSON
 * string used as the id.
 */
package com.dallevel.net.socket;

import com.dallevel.data.IDallevelMsg;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.json.JSONObject;

public class DallevelNotification extends BaseResponse implements IDallevelMsg {
	
	public static final int TYPE_LOGIN			= 1;
	public static final int TYPE_LOGOUT			= 2;
	
	public static final int TYPE_INVITE			= 6;
	public static final int TYPE_KICK			= 7;

	protected String uid;
	protected String payload;
	protected int type;
	protected String appid;

	@Override
	public String getSender() {
		return "ntf";
	}

	@Override
	public String getTarget() {
		return uid;
	}

	@Override
	public int getDataType() {
		return type;
	}
	
	public String getPayload() {
		return payload;
	}
	
	public String getAppId() {
		return appid;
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
