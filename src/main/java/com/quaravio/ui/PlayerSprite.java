package com.quaravio.ui;

import android.graphics.Bitmap;

/**
 * The player's figure walking along the explore map.
 */
public class PlayerSprite extends MapSprite {
    /**
     * Drawn centred only when it is the view's playerSprite, not because of its class.
     */
    public PlayerSprite(ExploreMapView view, Bitmap bitmap, int left, float x, float y, int w, int h) {
        super(view, bitmap, left, x, y, w, h);
    }
}
