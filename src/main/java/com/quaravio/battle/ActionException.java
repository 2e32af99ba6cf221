/*
 * Checked exception whose message is "Action: " followed by the action number that failed.
 */
package com.quaravio.battle;

final class ActionException extends Exception
{

	/**
	 * @param i
	 *            出错的动作编号
	 */
	ActionException(int i)
	{
		super("Action: "+i);
	}
}
