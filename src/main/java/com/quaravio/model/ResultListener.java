/*
 * Receives a battle result as an id, both names and a result string, or receives an error.
 */
package com.quaravio.model;

public abstract interface ResultListener {
	public abstract void onResult(long id, String player, String rival, String result);

	public abstract void onFailure(String error);
}
