/*
 * Represents an item both as a kind:id:value string and as its three integer parts, converting in
 * either direction, with a mutable count that RecordComparator sorts by.
 */
package com.quaravio.model;

public final class ItemCode {
	private int count;
	private String code;
	private int id;
	private int kind;
	private int value;

	public ItemCode(int id, int kind, int value) {
		this.id = id;
		this.kind = kind;
		this.value = value;
		// For example, kind 3, id 12 and value 5 give "3:12:5".
		this.code = (kind + ":" + id + ":" + value);
	}

	public ItemCode(String code) {
		this.code = code;
		// Positions 0, 1 and 2 become kind, id and value, and the string itself is kept exactly as
		// given.
		String[] parts = code.split(":");

		this.value = Integer.parseInt(parts[2]);
		this.kind = Integer.parseInt(parts[0]);
		this.id = Integer.parseInt(parts[1]);
		// kind 201 carries its value in the id position
		if(this.kind == 201) {
			// For "201:40:0" this yields kind 0, id 0 and value 40, while getCode still returns
			// the string as passed in.
			this.value = this.id;
			this.kind = 0;
			this.id = 0;
		}
	}

	public final int getCount() {
		return count;
	}

	public final void setCount(int count) {
		this.count = count;
	}

	public final String getCode() {
		return code;
	}

	public final int getId() {
		return id;
	}

	public final int getKind() {
		return kind;
	}

	public final int getValue() {
		return value;
	}
}
