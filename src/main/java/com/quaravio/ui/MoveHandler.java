package com.quaravio.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Brings ExploreMapView's move messages to the main thread: 258 a newly passed step, 257 the move
 * is over, 0 to 6 the landing type of the reached step (3, energy, first flies the engine sprite
 * to the corner and ends with 257).
 */
final class MoveHandler extends Handler {
    final ExploreMapView view;

    MoveHandler(ExploreMapView view) {
        // Bound to the main looper, so listener calls run on the UI thread whichever thread sends
        // the message.
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        MoveListener listener = view.moveListener;
        switch (msg.what) {
            case 258:
                if (listener != null) {
                    listener.updateStep(view.requestedStep);
                }
                break;
            case 257:
                if (listener != null) {
                    listener.onMoveEnd();
                }
                break;
            default:
                // Stored first, so the listener and the engine animation can read the landing
                // type.
                view.moveEndType = msg.what;
                // Energy with auto move starts the engine animation instead of ending. The end
                // arrives later as 257.
                if (msg.what == 3 && view.autoMove) {
                    view.animStartTime = System.currentTimeMillis();
                    view.state = 2;
                } else if (listener != null) {
                    listener.onMoveEnd();
                }
                break;
        }
    }
}
