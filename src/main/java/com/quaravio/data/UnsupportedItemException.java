/*
 * Checked exception whose message reports the type code and id of an item that cannot be handled.
 */
package com.quaravio.data;

public class UnsupportedItemException extends Exception{

	private static final long serialVersionUID = 6017960598056978326L;
	
	public UnsupportedItemException(int itemType, int itemId){
		super("Item type:"+itemType+", item id:"+itemId);
	}

}
