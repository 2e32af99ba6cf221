/*
 * Runs the explore map's frame loop on its own thread until stopRendering clears the flag or
 * interrupts the sleep.
 */
package com.quaravio.ui;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * Draws the explore map about every 30 ms: update, then draw into the locked surface.
 */
public class RenderThread extends Thread {
    private final ExploreMapView view;
    /**
     * Volatile so the loop sees a stop set from another thread.
     */
    private volatile boolean running;

    public RenderThread(ExploreMapView view) {
        this.view = view;
    }

    public void startRendering() {
        running = true;
        // Thread.start may run only once per object, so a stopped renderer needs a new instance.
        start();
    }

    public void stopRendering() {
        running = false;
        interrupt();
    }

    @Override
    public void run() {
        SurfaceHolder holder = view.getHolder();
        while (running) {
            view.update();
            Canvas canvas = holder.lockCanvas();
            if (canvas != null) {
                try {
                    view.draw(canvas);
                } finally {
                    // Posting in finally returns the surface even when draw throws.
                    holder.unlockCanvasAndPost(canvas);
                }
            }
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
