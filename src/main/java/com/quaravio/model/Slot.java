/*
 * Holds a key, a value string and a list of item codes, with a mutable index and total that both
 * start at 0. The list passed in is stored by reference, so changes the caller makes show through
 * getItems.
 */
package com.quaravio.model;

import java.util.ArrayList;

public final class Slot {
	private int index;
	private ArrayList items;
	private String key;
	private int total;
	private String value;

	public Slot(String key, String value, ArrayList itemCodes) {
		this.key = key;
		this.value = value;
		this.index = 0;
		this.total = 0;
		this.items = itemCodes;
	}

	public final String getKey() {
		return this.key;
	}
	
	public final void setIndex(int index){
		this.index = index;
	}
	
	public final String getValue(){
		return this.value;
	}
	public final void setTotal(int total) {
		this.total = total;
	}
	public final int getIndex(){
		return this.index;
	}
	public final int getTotal(){
		return this.total;
	}
	
	public final ArrayList getItems(){
		return this.items;
	}
}
