/*
 * Shows a TaskInfoDialog for a task as a view added directly to the activity's window manager,
 * sized in dp and dimming the screen behind it. The view removes itself from the window manager
 * when dismissed, and releasing the back key dismisses it.
 */
package com.quaravio.ui;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.PopupWindow.OnDismissListener;

import com.quaravio.data.Task;

/*
 * 任務Dialog管理
 */
public final class TaskDialogManager {
	private Activity _activity;

	public TaskDialogManager(Activity activity) {
		_activity = activity;
	}

	/*
	 * 彈出任務訊息視窗
	 */
	public final void popupDialog(Task t, OnClickListener listener) {
		final TaskInfoDialog view = new TaskInfoDialog(_activity, t);
		view.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager winMgr = _activity.getWindowManager();
				winMgr.removeView(view);
			}
		});
		view.setOnOkListener(listener);
		WindowManager winMgr = _activity.getWindowManager();
		// Fixed 372x297 dp window, dimming the activity behind it.
		float density = _activity.getResources().getDisplayMetrics().density;
		// Converts dp to pixels with rounding; at density 2.0, 372 becomes 744 and 297 becomes
		// 594.
		LayoutParams lp = new LayoutParams((int) (372 * density + 0.5f),
				(int) (297 * density + 0.5f),
				LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG,
				LayoutParams.FLAG_DIM_BEHIND, PixelFormat.TRANSLUCENT);
		lp.dimAmount = 0.5f;
		winMgr.addView(view, lp);
		// Only ACTION_UP of BACK dismisses, so one press closes once on release; returning false
		// leaves the event unconsumed.
		view.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getAction() == KeyEvent.ACTION_UP)
					view.dismiss();
				return false;
			}
		});
		return;
	}
}
