/*
 * Tells a listener that an item was chosen, passing its key and an integer value.
 */
package com.quaravio.model;

public abstract interface ItemCallback {
    abstract void onItemChosen(String key, int value);
}
