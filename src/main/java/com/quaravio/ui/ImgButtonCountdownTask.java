/*
 * One countdown step for an ImgButton: it lowers the countdown field by one, then calls
 * ImgButton.scheduleTick with the same index to continue.
 */
package com.quaravio.ui;

final class ImgButtonCountdownTask implements Runnable {
    final ImgButton button;
    private final int index;

    ImgButtonCountdownTask(ImgButton button, int index) {
        this.button = button;
        this.index = index;
    }

    @Override
    public final void run() {
        ImgButton imgButton = this.button;
        imgButton.countdown = imgButton.countdown - 1;
        ImgButton.scheduleTick(this.button, this.index);
    }
}
