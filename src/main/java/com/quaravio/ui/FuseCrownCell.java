package com.quaravio.ui;

import android.graphics.Bitmap;

/**
 * One crown piece of a FuseCrownView: its image, its place in the 163x133 design space, and
 * whether the user owns it.
 */
final class FuseCrownCell {
    final FuseCrownView view;
    Bitmap bitmap;
    /**
     * Position in the 163x133 design space, not in screen pixels.
     */
    int x, y;
    boolean lit;

    FuseCrownCell(FuseCrownView view) {
        this.view = view;
    }
}
