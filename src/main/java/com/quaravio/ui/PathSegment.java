package com.quaravio.ui;

/**
 * The straight road from one explore step to the next.
 */
public class PathSegment {
    final ExploreMapView view;
    Point2D start;
    Point2D end;
    float length;

    public PathSegment(ExploreMapView view, Point2D start, Point2D end) {
        this.view = view;
        this.start = start;
        this.end = end;
        float dx = end.x - start.x;
        float dy = end.y - start.y;
        // Fixed at construction. Example: from (0,0) to (30,40) gives 50.
        this.length = (float) Math.sqrt(dx * dx + dy * dy);
    }
}
