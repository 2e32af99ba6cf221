/*
 * Dismiss handler for a TaskInfoDialog that was added straight to the window manager. On dismiss
 * it removes that view from the presenter activity's WindowManager, so the view does not stay
 * attached there.
 */
package com.quaravio.ui;

import android.view.WindowManager;
import android.widget.PopupWindow;

final class TaskInfoDismissListener implements PopupWindow.OnDismissListener {
    private final TaskInfoDialog dialog;
    final TaskInfoPresenter owner;

    TaskInfoDismissListener(TaskInfoPresenter owner, TaskInfoDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss() {
        WindowManager windowManager = this.owner.activity.getWindowManager();
        windowManager.removeView(this.dialog);
    }
}
