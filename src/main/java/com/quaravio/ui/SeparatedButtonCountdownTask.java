/*
 * One countdown step for a SeparatedButton: it lowers the countdown field by one and then calls
 * tick with the stored index, so tick runs after the decrement.
 */
package com.quaravio.ui;

final class SeparatedButtonCountdownTask implements Runnable {
    final SeparatedButton button;
    private final int index;

    SeparatedButtonCountdownTask(SeparatedButton button, int index) {
        this.button = button;
        this.index = index;
    }

    @Override
    public final void run() {
        SeparatedButton separatedButton = this.button;
        separatedButton.countdown = separatedButton.countdown - 1;
        this.button.tick(this.index);
    }
}
