/*
 * TabHost that switches tabs on horizontal flings and animates the change. It listens to its own
 * touches and feeds them to a GestureDetector, and onFling moves one tab forward or back when the
 * horizontal speed passes the sensitivity threshold. switchTab compares the tab index before and
 * after the change to choose slide-left or slide-right animations for the outgoing and incoming
 * views.
 */
package com.dallevel.tools.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TabHost;

import com.dallevel.R;

public class ScrollableTabHost extends TabHost implements GestureDetector.OnGestureListener,
		View.OnTouchListener {

	private int sensitivity = 1000;

	private GestureDetector gestureDetector;

	private Animation slideLeftIn, slideLeftOut, slideRightIn, slideRightOut;

	public ScrollableTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.ScrollableTabHost);
		// Read as a pixel dimension but compared against fling velocity in pixels per second;
		// defaults to 1000.
		sensitivity = ta.getDimensionPixelOffset(
				R.styleable.ScrollableTabHost_sensitivity, 1000);
		ta.recycle();

		this.setLongClickable(true);
		this.setOnTouchListener(this);
		gestureDetector = new GestureDetector(context, this);

		slideLeftIn = AnimationUtils.loadAnimation(context,
				R.anim.slide_left_in);
		slideLeftOut = AnimationUtils.loadAnimation(context,
				R.anim.slide_left_out);
		slideRightIn = AnimationUtils.loadAnimation(context,
				R.anim.slide_right_in);
		slideRightOut = AnimationUtils.loadAnimation(context,
				R.anim.slide_right_out);
	}

	private void switchTab(boolean toPrevious) {
		int currentTab = getCurrentTab();

		View currentView = getCurrentView();

		if (toPrevious) {
			setCurrentTab(currentTab - 1);
		} else {
			setCurrentTab(currentTab + 1);
		}

		int newTab = getCurrentTab();

		// Comparing after the change covers the edges: TabHost ignores an index out of range, so
		// at the first or last tab the index is unchanged and no animation runs.
		if (newTab > currentTab) {
			currentView.startAnimation(slideLeftOut);
			getCurrentView().startAnimation(slideLeftIn);
		} else if (newTab < currentTab) {
			currentView.startAnimation(slideRightOut);
			getCurrentView().startAnimation(slideRightIn);
		}
	}

	public boolean onDown(MotionEvent e) {
		return false;
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A leftward swipe gives negative velocity and moves to the next tab; with sensitivity
		// 1000, -1500 px/s goes forward, while 800 px/s does nothing.
		if (velocityX < -sensitivity) {
			switchTab(false);
		} else if (velocityX > sensitivity) {
			switchTab(true);
		}
		return false;
	}

	public void onLongPress(MotionEvent e) {
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	public void onShowPress(MotionEvent e) {
	}

	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	public boolean onTouch(View view, MotionEvent event) {
		gestureDetector.onTouchEvent(event);

		// Returning false leaves the touch for the tab content to handle as well.
		return false;
	}
}
