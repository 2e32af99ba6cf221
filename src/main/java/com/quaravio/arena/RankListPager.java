/*
 * Turns touch gestures on a list into a swipe direction and a scrolling flag that
 * ListScrollStateListener reads when the list stops. bind installs this object as the list's touch
 * listener and a new ListScrollStateListener as its scroll listener; onTouch passes events to a
 * GestureDetector, whose onScroll callback records 1 or 2 for vertical movement past the
 * threshold, 3 or 4 for horizontal movement, and 0 otherwise. A set of enabled direction codes,
 * grown through addDirections, decides which paging calls the scroll listener may make on the
 * bound RankTabListener.
 */
package com.quaravio.arena;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import java.util.ArrayList;
import java.util.Collection;

public final class RankListPager implements GestureDetector.OnGestureListener, View.OnTouchListener {
    private AbsListView listView;
    /**
     * Enabled direction codes as Integer values, with no duplicates because addDirections checks
     * before adding.
     */
    private Collection pendingDirections;
    private GestureDetector gestureDetector;
    boolean scrolling;
    int scrollDirection;
    private int touchedViewId;
    /**
     * Minimum vertical distance per scroll event, in pixels, before a vertical direction is
     * recorded; the horizontal checks use a fixed 5 instead.
     */
    private int scrollThreshold;
    RankTabListener listener;

    public RankListPager() {
        super();
        this.listener = null;
        this.pendingDirections = new ArrayList();
        this.gestureDetector = new GestureDetector(this);
        // Direction 0 is enabled from the start, and it is the one that permits loadNext.
        this.addDirections(new int[] {0});
        this.scrollThreshold = 5;
    }

    /**
     * True if at least one of the given codes is enabled; with only 0 enabled, hasDirection(1, 0)
     * is true, and a call with no codes returns false.
     */
    final boolean hasDirection(int ...directions) {
        int tToCheck = directions.length;
        boolean tFound = false;
        for(int tLoop = 0; tLoop < tToCheck; ++tLoop) {
            if(this.pendingDirections.contains(Integer.valueOf(directions[tLoop]))) {
                tFound = true;
                break;
            }
        }

        return tFound;
    }

    public final int getTouchedViewId() {
        return this.touchedViewId;
    }

    public final void bind(RankTabListener tabListener, AbsListView list) {
        // Nothing is installed unless both arguments are non-null, so a call with either one null
        // leaves any earlier binding in place.
        if(tabListener != null && list != null) {
            this.listener = tabListener;
            this.listView = list;
            this.listView.setOnTouchListener(this);
            this.listView.setOnScrollListener(new ListScrollStateListener(this));
        }
    }

    public final void addDirections(int ...directions) {
        int tToAdd = directions.length;
        for(int tLoop = 0; tLoop < tToAdd; ++tLoop) {
            // Each code is checked on its own before it is added, so codes repeated in the
            // arguments or already present are stored once.
            if(!this.hasDirection(new int[] {directions[tLoop]})) {
                this.pendingDirections.add(Integer.valueOf(directions[tLoop]));
            }
        }
    }


    public final boolean onDown(MotionEvent e) {
        return false;
    }

    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    public final void onLongPress(MotionEvent e) {
    }

    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Vertical movement is tested before horizontal, so a diagonal move with distanceY 8 and
        // distanceX 20 records direction 1; GestureDetector gives the previous position minus the
        // current one, so a positive distanceY means the finger moved up.
        if(distanceY > ((float)this.scrollThreshold)) {
            this.scrollDirection = 1;
            this.scrolling = true;
        }
        else if(distanceY < -((float)this.scrollThreshold)) {
            this.scrollDirection = 2;
            this.scrolling = true;
        }
        else if(distanceX > 5f) {
            this.scrollDirection = 3;
            this.scrolling = true;
        }
        else if(distanceX < -5f) {
            this.scrollDirection = 4;
            this.scrolling = true;
        }
        else {
            // Movement of at most 5 either way on both axes resets the direction to 0 and clears
            // scrolling, for example distanceY 3 and distanceX -2.
            this.scrollDirection = 0;
            this.scrolling = false;
        }

        return false;
    }

    public final void onShowPress(MotionEvent e) {
    }

    public final boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    public final boolean onTouch(View view, MotionEvent event) {
        this.touchedViewId = view.getId();
        // The view id is saved before the event reaches the detector; the gesture callbacks here
        // all return false, so they do not claim the touch through the detector's result.
        return this.gestureDetector.onTouchEvent(event);
    }
}
