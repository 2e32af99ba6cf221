package com.quaravio.ui;

/**
 * Told by ExploreMapView when the player passes a step and when a move ends.
 */
public interface MoveListener {
    /**
     * step is the view's requestedStep at the moment a step is passed.
     */
    void updateStep(int step);

    void onMoveEnd();
}
