package com.dallevel.event;

/**
 * Part of the stored social data a finished request changed.
 */
public enum ProfileSection {
	/**
	 * Listeners check these to decide which views to reload.
	 */
	Account, Relation, GroupInfo, AppList, Chat
}
