/*
 * Callback that SubmitMessageListener2 passes to otherAddMsgButton.startCountdown; perform()
 * enables that button again.
 */
package com.quaravio.arena;

import com.quaravio.ui.BaseAction;

final class EnableAddButtonTask extends BaseAction {
    final SubmitMessageListener2 parent;

    EnableAddButtonTask(SubmitMessageListener2 parent) {
        this.parent = parent;
    }

    @Override
    public final void perform() {
        parent.parent.activity.otherAddMsgButton.setEnabled(true);
    }
}
