/*
 * Event that carries one or more integer state codes plus an optional payload, and lets listeners
 * test the codes with containsAny.
 */
package com.quaravio.request;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EventObject;

public final class ChangeEvent extends EventObject
{
    private Collection states;
    // Payload returned by getSource(); kept apart from the EventObject source.
    private Object source;

    public ChangeEvent(int state, Object source)
    {
        // The state also becomes the EventObject source, but getSource is overridden, so that
        // value is never returned through it.
        super(Integer.valueOf(state));
        this.states = new ArrayList();
        this.states.add(Integer.valueOf(state));
        this.source = source;
    }

    public ChangeEvent(Collection states)
    {
        // The collection is kept by reference, not copied, and EventObject rejects a null one with
        // IllegalArgumentException.
        super(states);
        this.states = states;
        this.source = null;
    }

    public final boolean containsAny(int... expected)
    {
        // Returns true at the first expected code found, and false when called with no arguments.
        boolean hit = false;
        for (int s : expected)
        {
            if (this.states.contains(Integer.valueOf(s)))
            {
                hit = true;
                break;
            }
        }
        return hit;
    }

    @Override
    public final Object getSource()
    {
        return this.source;
    }
}
