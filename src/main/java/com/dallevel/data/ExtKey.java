/*
 * Wraps a string key of the account's ext object for use as a map key: two ExtKeys are equal
 * exactly when their strings are equal.
 */
package com.dallevel.data;

/**
 * Key of an entry in the account's "ext" object.
 */
public final class ExtKey {
    private final String key;

    private ExtKey(String key) {
        this.key = key;
    }

    public static ExtKey fromKey(String key) {
        return new ExtKey(key);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ExtKey && ((ExtKey) o).key.equals(key);
    }

    @Override
    public int hashCode() {
        // Matches equals; the key must not be null, since both methods dereference it.
        return key.hashCode();
    }
}
