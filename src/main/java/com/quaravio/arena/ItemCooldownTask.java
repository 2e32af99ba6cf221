package com.quaravio.arena;

import com.quaravio.model.Entity;
import com.quaravio.request.ServerRequests;
import com.quaravio.ui.CooldownSource;

/**
 * Returns the cooldown time of the contained item.
 */
final class ItemCooldownTask extends CooldownSource {

	/**
	 * Adapter that creates the task.
	 */
	final BackpackAdapter adapter;
	
	/**
	 * Object to show cooldown for.
	 */
	private final Entity item;
	
	/**
	 * Creates a task for the object on server time.
	 * 
	 * @param adapter the backpack adapter creating the task
	 * @param item object to show cooldown for
	 */
	ItemCooldownTask(BackpackAdapter adapter, Entity item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public final long getRemaining() {
		ServerRequests requests = ServerRequests.getInstance();
		return requests.getCurrentGame().getCooldown(item.getKind(),
				item.getId()) - requests.getElapsedTime();
	}
}
