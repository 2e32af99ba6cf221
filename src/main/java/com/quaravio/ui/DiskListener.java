package com.quaravio.ui;

/**
 * Told by DiskView which sector the wheel stopped on.
 */
public interface DiskListener {
    /**
     * steps is the sector index where the wheel came to rest.
     */
    void onMoveStep(int steps);
}
