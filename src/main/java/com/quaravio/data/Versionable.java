/*
 * Declares the id, version, name and description accessors shared by versioned game data, plus
 * JSON key names and the item type codes that Skin and Weapon return from getItemType.
 */
package com.quaravio.data;

public interface Versionable {
	static final String NAME_KEY = "NAME";
	static final String DES_KEY = "DES";
	static final String VERSION_KEY = "VER";
	static final String ID_KEY = "ID";
	
	/**
	 * No code in this list takes the value 5.
	 */
	public final static int ITEM_SKILL = 1;
	public final static int ITEM_EQUIPMENT = 2;
	public final static int ITEM_WEAPON = 3;
	public final static int ITEM_SKIN = 4;
	public final static int ITEM_PET = 6;
	public final static int ITEM_HONOR = 7;
	public final static int ITEM_WEIGHT = 8;
	public final static int ITEM_OTHER = 9;
	
	public int getId();

	public int getVersion();

	public String getName();

	public String getDes();

	public void delete();
}
