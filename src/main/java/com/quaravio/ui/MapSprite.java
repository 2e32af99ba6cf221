package com.quaravio.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * A bitmap placed on the explore map. x and y are map positions relative to the map image that
 * starts at left; a width of 0 takes the bitmap's width times the map scale.
 */
public class MapSprite {
    final ExploreMapView view;
    Bitmap bitmap;
    int left;
    int x, y;
    int width, height;
    // The landing type of a step sprite (0 none, 1 to 6)
    int type;
    float scale = 1.0f;
    private RectF bounds = new RectF();

    public MapSprite(ExploreMapView view, Bitmap bitmap, int left, float x, float y, int w, int h) {
        this.view = view;
        this.bitmap = bitmap;
        this.left = left;
        // A zero width with a bitmap takes the bitmap size times the map scale. Otherwise w and h
        // count as dp.
        if (w == 0 && bitmap != null) {
            w = (int) (bitmap.getWidth() * view.scale);
            h = (int) (bitmap.getHeight() * view.scale);
        } else {
            w = view.dpToPx(w);
            h = view.dpToPx(h);
        }
        this.width = w;
        this.height = h;
        // Example: left 100, x 40, scale 1.5 gives x 160. y gets no left offset.
        this.x = left + (int) (x * view.scale);
        this.y = (int) (y * view.scale);
    }

    public int getLeft() {
        // Player and step sprites report x minus half their width as their left edge. All other
        // sprites report x.
        return x - (this == view.playerSprite || type > 0 ? width / 2 : 0);
    }

    public void draw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        // scale enlarges only the drawn size. width and height stay as set.
        float w = width * scale;
        float h = height * scale;
        if (type > 0 || this == view.playerSprite || this == view.engineSprite) {
            // Step, player and engine sprites are centred on their point, bottom at the point
            bounds.set(x - w / 2, y - h, x + w / 2, y);
        } else {
            bounds.set(x, y, x + w, y + h);
        }
        canvas.drawBitmap(bitmap, null, bounds, view.paint);
    }
}
