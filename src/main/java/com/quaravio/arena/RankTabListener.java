/*
 * Paging callbacks the rank list's scroll listener calls for the next or previous page.
 */
package com.quaravio.arena;

public interface RankTabListener {
    void loadNext();

    void loadPrevious();
}
