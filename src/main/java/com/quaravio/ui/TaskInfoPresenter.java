/*
 * Shows a Quest's details in a TaskInfoDialog view attached directly to the activity's
 * WindowManager. showTaskInfo wires the dismiss listener, which removes the view again, and the
 * caller's confirm listener. It then sizes the window in density-scaled pixels, adds it, and last
 * installs the back-key listener.
 */
package com.quaravio.ui;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import com.quaravio.model.Quest;
import com.quaravio.util.BitmapCache;

/**
 * 显示任务信息，可以加上确认按钮
 *
 */
public final class TaskInfoPresenter {
    Activity activity;

    public TaskInfoPresenter(Activity activity) {
        this.activity = activity;
    }

    /**
     * 开启任务信息Dialog，同时可以给确认按钮加上listener
     *
     * @param quest
     * @param listener
     */
    public final void showTaskInfo(Quest quest, View.OnClickListener listener) {
        // 加载TaskInfo Dialog View；
        TaskInfoDialog taskInfoDialog = new TaskInfoDialog(this.activity, quest);
        taskInfoDialog.setOnDismissListener(new TaskInfoDismissListener(this, taskInfoDialog));
        taskInfoDialog.setOnConfirmListener(listener);
        // Dialog 参数设置
        android.view.WindowManager wm = this.activity.getWindowManager();
        // The size is 372 by 297 scaled by density; at density 2.0 the window is 744 by 594
        // pixels.
        int dialogWidth = (int) (372.0F * BitmapCache.density);
        int dialogHeight = (int) (297.0F * BitmapCache.density);
        // Flags value 2 is FLAG_DIM_BEHIND, which lets dimAmount below take effect; format -3 is
        // PixelFormat.TRANSLUCENT.
        WindowManager.LayoutParams needParams = new WindowManager.LayoutParams(dialogWidth, dialogHeight, 1003, 2, -3);
        // 背景变暗
        needParams.dimAmount = 0.5F;
        wm.addView(taskInfoDialog, needParams);
        // 监听按键按下去的情况
        taskInfoDialog.setOnKeyListener(new TaskInfoKeyListener(this, taskInfoDialog));
    }

}
