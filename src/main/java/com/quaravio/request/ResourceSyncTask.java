/*
 * Runnable that checks each resource category for updates, downloads the pending items one by one,
 * and reports progress and completion by posting Runnables to the notifier. checkUpdates fills
 * owner.pendingDownloads. versionMajor holds the total and versionMinor the number attempted so
 * far, and SyncFinishTask later reads versionMajor. A JSONException from the checks posts
 * SyncErrorTask instead of the finish task.
 */
package com.quaravio.request;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

final class ResourceSyncTask implements Runnable {

	private final JSONObject response;
	private final JSONObject params;
	final GameDataManager owner;

	ResourceSyncTask(GameDataManager owner, JSONObject params,
			JSONObject response) {
		this.owner = owner;
		this.params = params;
		this.response = response;
	}

	private void loadResources(final ServerRequests notifier)
			throws JSONException {
		// A new list for each run, so only items queued by the checks below are downloaded.
		owner.pendingDownloads = new ArrayList<ResourceItem>();
		GameDataManager.checkUpdates(this.owner, this.params, this.owner.skins,
				4, "Skin");
		GameDataManager.checkUpdates(this.owner, this.params,
				this.owner.equipments, 2, "Equipment");
		GameDataManager.checkUpdates(this.owner, this.params,
				this.owner.weapons, 3, "Weapon");
		GameDataManager.checkUpdates(this.owner, this.params, this.owner.pets,
				6, "Pet");
		GameDataManager.checkUpdates(this.owner, this.params, this.owner.skills,
				1, "Skill");
		GameDataManager.checkUpdates(this.owner, this.params, this.owner.configs,
				8, "Config");
		GameDataManager.checkUpdates(this.owner, this.params,
				this.owner.consumables, 9, "Consumable");
		GameDataManager.checkUpdates(this.owner, this.params,
				this.owner.lotteries, 11, "Lottery");
		GameDataManager.checkUpdates(this.owner, this.params, this.owner.buffs,
				10, "Buff");
		GameDataManager.checkUpdates(this.owner, this.params, this.owner.forges,
				12, "Forge");
		GameDataManager.checkUpdates(this.owner, this.params, this.owner.mines,
				13, "Mine");
		GameDataManager.checkUpdates(this.owner, this.params, this.owner.towers,
				14, "Tower");

		// versionMinor is raised before each attempt, so it counts attempts rather than successes:
		// three items with one failure still end at 3.
		owner.versionMajor = owner.pendingDownloads.size();
		owner.versionMinor = 0;
		if (owner.versionMajor > 0) {
			for (ResourceItem item : owner.pendingDownloads) {
				owner.versionMinor++;
				boolean success = true;
				// A failed download is logged and reported, but it does not stop the remaining
				// items.
				try {
					ResourceItem.downloadItem(item);
				} catch (Exception e) {
					success = false;
					e.printStackTrace();
				}
				notifier.post(new ResourceResultNotifier(this, success,
						notifier));
			}
			// The owner is re-initialised only when something was queued, and only after every
			// attempt, failed ones included.
			owner.init(owner.context, true);
		}
		// The finish task is posted whenever the checks complete without a JSONException, even
		// when nothing was downloaded.
		notifier.post(new SyncFinishTask(this, notifier, response));

	}

	@Override
	public final void run() {

		// Both folders are created before any download, since extraction writes into Temp.
		GameDataManager
				.createDirectory(GameDataManager.basePath);
		GameDataManager.createDirectory(GameDataManager.basePath
				+ File.separator + "Temp");
		final ServerRequests notifier = ServerRequests.getInstance();
		try {
			loadResources(notifier);
		} catch (JSONException e) {
			notifier.post(new SyncErrorTask(this, notifier));
			e.printStackTrace();
		}

	}
}
