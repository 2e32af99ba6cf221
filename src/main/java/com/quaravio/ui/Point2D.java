package com.quaravio.ui;

/**
 * A point of the explore map path, in map pixels.
 */
public class Point2D {
    /**
     * Public and mutable. PathSegment does not recompute its length when these change.
     */
    public float x;
    public float y;

    public Point2D(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
