/*
 * Checked exception whose message names an item type code that is not recognised.
 */
package com.quaravio.data;

public class UnknowBackpackException extends Exception {

	private static final long serialVersionUID = 5279916737754947663L;

	public UnknowBackpackException(int itemType){
		super("Unknown type:"+itemType);
	}
}
