/*
 * Scroll listener that turns a finished swipe at either end of a list into a paging request.
 * RankListPager records a swipe direction and a scrolling flag from its gesture detector; when the
 * list goes idle or flings at its top or bottom after a touch scroll there, this listener reads
 * that direction and calls loadNext or loadPrevious on the pager's RankTabListener if the pager
 * has the matching direction enabled. Both flags are cleared once a request is considered.
 */
package com.quaravio.arena;

import android.widget.AbsListView;

final class ListScrollStateListener implements AbsListView.OnScrollListener {
    final RankListPager owner;
    /**
     * Set when a touch scroll begins while the list shows its first or last item; cleared by every
     * onScroll callback and after each check below.
     */
    boolean scrolled;

    ListScrollStateListener(RankListPager pager) {
        super();
        this.owner = pager;
        this.scrolled = false;
    }

    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.scrolled = false;
    }

    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        RankListPager tOwner = this.owner;
        // The empty branch does nothing when neither end is visible; the flag is raised only for
        // state 1 (SCROLL_STATE_TOUCH_SCROLL) with the first or last item showing, for example a
        // count of 20 and a last visible position of 19.
        if((view.getLastVisiblePosition() != view.getCount() - 1) && (view.getFirstVisiblePosition() != 0)) {
        }
        else if(scrollState == 1) {
            this.scrolled = true;
        }

        // A request needs four things at once: the touch-scroll flag, the list still at an end, a
        // state of idle (0) or fling (2), and the pager's scrolling flag; otherwise the else
        // branch clears the pager's flag.
        if(this.scrolled && (view.getLastVisiblePosition() == view.getCount() - 1 || view.getFirstVisiblePosition() == 0) && (scrollState == 0 || scrollState == 2) && (this.owner.scrolling)) {
            this.scrolled = false;
            this.owner.scrolling = false;
            switch(this.owner.scrollDirection) {
                // Direction 0 falls through into default, and both clear the pager's flag and
                // return without a request.
                case 0: {
                    this.owner.scrolling = false;
                }
                default: {
                    this.owner.scrolling = false;
                    return;
                }
                // Swipe direction 1 (up, the list at its bottom) calls loadNext only if direction
                // 0 is enabled; swipe direction 2 calls loadPrevious only if direction 1 is enabled.
                case 1: {
                    if(!this.owner.hasDirection(0)) {
                        return;
                    }

                    this.owner.listener.loadNext();
                    return;
                }
                case 2: {
                    if(!this.owner.hasDirection(1)) {
                        return;
                    }

                    this.owner.listener.loadPrevious();
                    return;
                }
                case 3: {
                    if(!this.owner.hasDirection(2)) {
                        return;
                    }

                    RankTabListener tListener = this.owner.listener;
                    return;
                }
                case 4: {
                    if(!this.owner.hasDirection(3)) {
                        return;
                    }

                    RankTabListener tListener = this.owner.listener;
                    return;
                }
            }
        }
        else {
            this.owner.scrolling = false;
        }
    }
}
