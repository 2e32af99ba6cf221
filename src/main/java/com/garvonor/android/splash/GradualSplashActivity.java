/*
 * Splash screen whose subclass supplies the image, background color and next intent, shown on a
 * full-screen SurfaceView. Once the surface exists, a fade thread and a finish handler share the
 * running flag. The handler moves on when the fade clears it.
 */
package com.garvonor.android.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public abstract class GradualSplashActivity extends Activity
		implements SurfaceHolder.Callback {
	private SurfaceView	surfaceView	= null;

	/**
	 * Set true in surfaceCreated and false when the fade ends; read by both the fade thread and
	 * the finish handler.
	 */
	boolean			running = false;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("GradualSplashActivity", "onActivityResult");
		// Any result returned to the splash closes it.
		finish();
	}

	protected abstract Intent getNextIntent();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d("GradualSplashActivity", "onCreate");
		super.onCreate(savedInstanceState);

		surfaceView = new SurfaceView(this);
		setContentView(surfaceView);
		surfaceView.getHolder().addCallback(this);
	}

	@Override
	public void onDestroy() {
		Log.d("GradualSplashActivity", "onDestroy");
		super.onDestroy();
	}

	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format,
		int width, int height) {};

	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		running = true;

		// Every surface creation starts a new handler and fade thread.
		FinishHandler finishHandler = new FinishHandler(this);

		FadeInRunnable fadeIn = new FadeInRunnable(this, finishHandler, holder);
		new Thread(fadeIn).start();

	}

	protected abstract int getImageResource();

	protected abstract int getBackgroundColor();

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {};

}
