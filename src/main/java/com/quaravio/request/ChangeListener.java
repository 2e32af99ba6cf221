/*
 * Listener interface that receives a ChangeEvent when something is added or removed.
 */
package com.quaravio.request;

import java.util.EventListener;

public abstract interface ChangeListener extends EventListener
{
    public abstract void onAdded(ChangeEvent event);

    public abstract void onRemoved(ChangeEvent event);
}
