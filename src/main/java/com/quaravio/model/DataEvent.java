/*
 * Carries an update or error notice: an int type taken from the constants below, and the object
 * that caused it, which may be a request or null.
 */
package com.quaravio.model;

import java.util.EventObject;

public class DataEvent extends EventObject {
	private static final long serialVersionUID = 2531811087253503703L;
	/**
	 * Each type is a distinct bit, and BaseModel matches Avatar and MailBox change flags against
	 * these same values.
	 */
	public static final int COMMON = 0x1;
	public static final int AVATAR = 0x8;
	public static final int LV = 0x4;
	public static final int RIVAL_LIST = 0x20;
	public static final int WEAPON_LIST = 0x40;
	public static final int EQUIPMENT_LIST = 0x100;
	public static final int SKILL_LIST = 0x80;
	public static final int SHOP = 0x1000;
	public static final int REPLAY = 0x400;
	public static final int MAIL = 0x10;
	public static final int BACKPACK = 0x200;
	public static final int TASK = 0x10000;
	public static final int ROLE = 0x20000;
	public static final int CONTEST = 0x2000;
	public static final int RANK = 0x4000;
	public static final int PET = 0x800;
	public static final int ITEM_CHANGE = 0x8000;
	public static final int TOPUP = 0x200000;
	public static final int HEART_BEAT = 0x100000;
	public static final int HORNOR = 0x40000;
	public static final int USER_LOGIN = 0x2;
	public static final int VERSION = 0x80000;

	private int _type;
	private Object _source;

	public DataEvent(int type, Object src) {
		// EventObject rejects a null source, so the boxed type is passed up, and getSource returns
		// _source instead.
		super(type);
		_type = type;
		_source = src;
	}

	public int getType() {
		return _type;
	}

	@Override
	public Object getSource() {
		return _source;
	}

}
