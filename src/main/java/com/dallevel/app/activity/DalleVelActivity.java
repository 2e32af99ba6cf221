package com.dallevel.app.activity;

import android.os.Bundle;

import com.dallevel.app.AppDelegate;
import com.dallevel.app.MessageType;
import com.dallevel.event.EventMessage;
import com.dallevel.fragment.FragmentBase;

import java.util.TimerTask;

/**
 * Base of an app's launcher screen on the platform: it sets its own layout, keeps the app's
 * delegate (createDelegate) and splits NetClient's events into received and failed ones, which
 * it passes on itself (to its header and dialogs).
 */
public abstract class DalleVelActivity extends BaseActivity {
	protected AppDelegate appDelegate;
	/**
	 * Work the screen runs in the background; it is cancelled when the screen releases its
	 * resources.
	 */
	protected TimerTask backgroundTask;

	public abstract AppDelegate createDelegate();

	@Override
	protected FragmentBase createFragment() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created after super.onCreate, so netClient and the messenger already exist.
		appDelegate = createDelegate();
	}

	@Override
	protected void onDestroy() {
		// Released before super.onDestroy.
		releaseResources();
		super.onDestroy();
	}

	protected void releaseResources() {
		if (backgroundTask != null) {
			backgroundTask.cancel();
			backgroundTask = null;
		}
		// After this, appDelegate is null for the rest of the screen's life.
		appDelegate = null;
	}

	@Override
	public void onEvent(EventMessage msg) {
		// Replaces BaseActivity.onEvent: no loadItems call, and attached fragments get no events.
		if (msg.getError() != null) {
			onEventFailed(msg);
		} else {
			onEventReceived(msg);
		}
	}

	/**
	 * A request ended well; the screen updates what the event's sections changed.
	 */
	public void onEventReceived(EventMessage msg) {
	}

	/**
	 * A request failed: its error is shown.
	 */
	public void onEventFailed(EventMessage msg) {
		getMessenger().showMessage(msg.getError(), MessageType.Error);
	}
}
