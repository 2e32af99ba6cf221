/*
 * Cooldown source for one entity in a player's profile, measured against the server's elapsed
 * time.
 */
package com.quaravio.ui;

import com.quaravio.model.Entity;
import com.quaravio.model.PlayerProfile;
import com.quaravio.request.ServerRequests;

final class ItemCooldownProvider extends CooldownSource {
    private final PlayerProfile catalog;
    private final Entity item;
    final ViewItem owner;

    ItemCooldownProvider(ViewItem owner, PlayerProfile catalog, Entity item) {
        this.owner = owner;
        this.catalog = catalog;
        this.item = item;
    }

    @Override
    public final long getRemaining() {
        long expire = this.catalog.getCooldown(this.item.getKind(), this.item.getId());
        long now = ServerRequests.getInstance().getElapsedTime();
        // An expiry of 5000 at elapsed time 3000 gives 2000; once the expiry has passed, the
        // result is negative.
        return expire - now;

    }
}
