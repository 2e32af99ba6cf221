/*
 * Base for activities that play a battle on a SurfaceView with a worker thread. surfaceCreated
 * starts a thread running run(), which calls setup once, then loops step and waitFrame until
 * running is cleared; surfaceDestroyed clears running and joins that thread. The flags and speed
 * are shared between the game thread, UI listeners and GameHandler, and the game thread reaches
 * the UI only through runOnUiThread or the handler. Subclasses supply setup, step, finishGame,
 * showResult and restartGame; panel, which GameHandler uses, is set only by bindViews.
 */
package com.quaravio.arena;

import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaravio.battle.WeaponNotFoundException;
import com.quaravio.util.SoundSettings;

import java.util.HashMap;

abstract class GameActivity extends BaseActivity implements
	SurfaceHolder.Callback, Runnable {
	
	/**
	 * Up to six sounds can play at once; each sound is found through soundIds by the integer code
	 * passed to playSound.
	 */
	private SoundPool soundPool = new SoundPool(6, AudioManager.STREAM_MUSIC, 0);
	/**
	 * Maps sound codes 1 to 9 to the ids SoundPool.load returned; filled by loadSounds.
	 */
	private HashMap soundIds = new HashMap();
	/**
	 * Frame length in milliseconds for waitFrame: 60 is normal, 30 is double speed, and 0 after a
	 * skip makes frames run without waiting.
	 */
	int speed = 60;
	
	protected boolean stopped = false;
	protected boolean skipped = false;
	
	protected boolean running = true;
	protected boolean initialized = false;
	protected boolean surfaceAlive = true;
	/**
	 * The first touch after the game ends sets this, and the second touch finishes the activity.
	 */
	protected boolean exitArmed = false;
	protected boolean gameOver = false;
	
	protected SurfaceHolder surfaceHolder;
	View panel;
	protected TextView winFsMe;
	protected TextView loseFsMe;
	protected TextView winFsOther;
	protected TextView loseFsOther;
	
	/**
	 * Message 0 briefly shows the control panel, 1 calls showResult and 2 calls restartGame.
	 */
	protected Handler handler2 = new GameHandler(this);
	
	private Thread gameThread;
	
	protected final void playSound(int soundCode) {	
		if (SoundSettings.getInstance().isSoundEnabled()) {
			int currentSpeed = speed;
			Integer soundId = (Integer) soundIds.get(soundCode);
			// A code of 0 or below, a code that was never loaded, or speed 0 after a skip plays
			// nothing.
			if (soundCode > 0 && soundId != null && currentSpeed > 0) {
				AudioManager audMgr = (AudioManager) getSystemService(AUDIO_SERVICE);
				int volume = audMgr.getStreamVolume(AudioManager.STREAM_MUSIC);
				// Integer division gives a playback rate of 1 at speed 60 and 2 at speed 30.
				int rate = (60 / currentSpeed);
				soundPool.play(soundId.intValue(), volume, volume, 1, 0, rate);
			}
		}
	}
	
	protected abstract void setup();
	
	protected abstract void step() throws WeaponNotFoundException;
	
	protected abstract void finishGame();
	
	// Sleeps for the rest of the frame and returns the start time of the next one.
	protected static final long waitFrame(final long frameDuration, final long lastFrameTime) {
		// Example: a 60 ms frame started at 1000 and now is 1025, so it sleeps 35 ms; if step
		// overran the frame, sleep is not positive and the next frame starts at once.
		long sleep = frameDuration - System.currentTimeMillis() + lastFrameTime;
		if (sleep > 0) {
			try {
				Thread.sleep(sleep);
			}
			catch (InterruptedException ex) {
				// surfaceDestroyed interrupts the thread, which only ends the sleep early; the
				// loop then rechecks running.
				ex.printStackTrace();
			}
		}
		
		return System.currentTimeMillis();
	}
	
	protected final void loadSounds() {
        // Lets the hardware volume keys change the music stream that the SoundPool plays on.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
		soundIds.put(4, soundPool.load(this, R.raw.fire, 1));
		soundIds.put(6, soundPool.load(this, R.raw.light, 1));
		soundIds.put(9, soundPool.load(this, R.raw.shoot, 1));
		soundIds.put(3, soundPool.load(this, R.raw.weapon, 1));
		soundIds.put(8, soundPool.load(this, R.raw.wind, 1));
		soundIds.put(1, soundPool.load(this, R.raw.beat, 1));
		soundIds.put(5, soundPool.load(this, R.raw.explode, 1));
		soundIds.put(7, soundPool.load(this, R.raw.sheep, 1));
		soundIds.put(2, soundPool.load(this, R.raw.hit, 1));
	}
	
	protected final void bindViews() {
		SurfaceView view = (SurfaceView) findViewById(R.id.game);
		surfaceHolder = view.getHolder();
		panel = findViewById(R.id.panel);
		ImageView speedIcon = (ImageView) findViewById(R.id.rate);
		speedIcon.setOnClickListener(new SpeedToggleListener(this, speedIcon));
		ImageView skipIcon = (ImageView) findViewById(R.id.skip);
		skipIcon.setOnClickListener(new SkipClickListener(this));
		winFsMe = (TextView) findViewById(R.id.winfs_me);
		loseFsMe = (TextView) findViewById(R.id.losefs_me);
		winFsOther = (TextView) findViewById(R.id.winfs_other);
		loseFsOther = (TextView) findViewById(R.id.losefs_other);
	}
	
	@Override
	protected void onDestroy() {
		soundPool.release();
		super.onDestroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// Back leaves only once the game is over and the loop has stopped; otherwise it reshows
		// the panel and the key is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (gameOver && !running)
				result = super.onKeyDown(keyCode, event);
			else {
				handler2.sendEmptyMessage(0);
				result = true;
			}
		}
		else
			result = super.onKeyDown(keyCode, event);
		
		return result;
	}
	
	protected abstract void showResult();
	
	protected abstract void restartGame();
	
	public boolean onTouchEvent(MotionEvent event) {
		// During play, a tap reshows the panel unless the game was skipped; after the game, the
		// first tap arms exit and the second one finishes.
		if (event.getAction() == MotionEvent.ACTION_DOWN && (!skipped) && running && initialized) {
			handler2.sendEmptyMessage(0);
		}
		else if (event.getAction() == MotionEvent.ACTION_DOWN && (!running) && gameOver) {
			if (!exitArmed)
				exitArmed = true;
			else
				finish();
		}

		return true;
	}
	
	public void run() {
		running = true;
		surfaceAlive = true;
		// setup runs once per activity, so a thread restarted after the surface is recreated
		// resumes without resetting the game.
		if(!initialized) {
			setup();
			initialized = true;
			// This runs on the game thread, so the HP panel is made visible through the UI thread.
			runOnUiThread(new ShowHpPanelTask(this));
			handler2.sendEmptyMessage(0);
		}
		long lastFrameTime = System.currentTimeMillis();
		while (running) {
			try {
				step();
			} catch (WeaponNotFoundException ex) {
				// A missing weapon aborts the game: the error is shown on the UI thread and run
				// returns without calling finishGame.
				runOnUiThread(new ShowErrorTask(this));
				ex.printStackTrace();
				return;
			}
			lastFrameTime = waitFrame(speed, lastFrameTime);
		}
		// Reached only when the loop ends because running was cleared; finishGame runs on the game
		// thread.
		finishGame();
	}

	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder arg0) {
		// Each surfaceCreated starts a fresh thread unless stopped is set.
		if (!stopped) {
			gameThread = new Thread(this);
			gameThread.start();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		// Clearing running ends the loop after the current step, interrupt cuts a waitFrame sleep
		// short, and join blocks until run has returned, so the thread has ended before the
		// surface goes away.
		running = false;
		surfaceAlive = false;

		if(gameThread != null) {
			gameThread.interrupt();
			try {
				gameThread.join();
			}
			catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		}	
	}
}
