/*
 * Orders ItemCode entries ascending by count, returning the first count minus the second, so equal
 * counts compare as 0.
 */
package com.quaravio.model;

import java.util.Comparator;

final class ByValueComparator implements Comparator {
    final PlayerProfile owner;

    ByValueComparator(PlayerProfile owner) {
        this.owner = owner;
    }

    @Override
    public final int compare(Object object0, Object object1) {
        ItemCode first = (ItemCode)object0;
        ItemCode second = (ItemCode)object1;

        return first.getCount() - second.getCount();
    }
}
