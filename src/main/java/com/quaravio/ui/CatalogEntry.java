/*
 * Mutable pair of a PlayerProfile and a beaten flag. The package-private constructor delegates to
 * the private one, so only this package creates entries.
 */
package com.quaravio.ui;

import com.quaravio.model.PlayerProfile;

public final class CatalogEntry {
    public PlayerProfile catalog;
    public boolean beaten;

    private CatalogEntry(PlayerProfile pp, boolean beaten) {
        this.catalog = pp;
        this.beaten = beaten;
    }

    CatalogEntry(PlayerProfile pp, boolean beaten, byte unused) {
        this(pp, beaten);
    }
}
