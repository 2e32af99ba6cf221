package com.quaravio.ui;

import com.quaravio.model.PlayerProfile;

public final class CatalogEntry {
    public PlayerProfile catalog;
    public boolean enabled;

    private CatalogEntry(PlayerProfile pp, boolean enabled) {
        this.catalog = pp;
        this.enabled = enabled;
    }

    /**
     * The byte argument is ignored; it only gives this constructor package access.
     */
    CatalogEntry(PlayerProfile pp, boolean enabled, byte unused) {
        this(pp, enabled);
    }
}
