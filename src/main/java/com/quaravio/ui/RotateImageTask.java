/*
 * Timer task that advances a RotateImageBg's angle by its step modulo 360 and redraws; 350 plus a
 * step of 20 gives 10.
 */
package com.quaravio.ui;

import java.util.TimerTask;

final class RotateImageTask extends TimerTask {
    final RotateImageBg owner;

    RotateImageTask(RotateImageBg owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.rotation = (owner.rotation + owner.rotateStep) % 360;
        owner.postInvalidate();
    }
}
