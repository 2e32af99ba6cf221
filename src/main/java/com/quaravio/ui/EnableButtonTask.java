/*
 * Countdown end action that re-enables the group view's add button, reached through the
 * ConfirmSendListener and ComposeClickListener owners.
 */
package com.quaravio.ui;

final class EnableButtonTask extends BaseAction {
    final ConfirmSendListener owner;

    EnableButtonTask(ConfirmSendListener owner) {
        this.owner = owner;
    }

    @Override
    public final void perform() {
        owner.owner.view.addButton.setEnabled(true);
    }
}
