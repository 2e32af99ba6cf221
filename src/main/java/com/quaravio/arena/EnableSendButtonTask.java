/*
 * Callback that SubmitMessageListener2 passes to ownerAddMsgButton.startCountdown; perform()
 * enables that button again.
 */
package com.quaravio.arena;

import com.quaravio.ui.BaseAction;

final class EnableSendButtonTask extends BaseAction {
    final SubmitMessageListener2 parent;

    EnableSendButtonTask(SubmitMessageListener2 parent) {
        this.parent = parent;
    }

    @Override
    public final void perform() {
        parent.parent.activity.ownerAddMsgButton.setEnabled(true);
    }
}
