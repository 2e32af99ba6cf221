/*
 * Plays back a fight on a SurfaceView from a worker thread, while subclasses supply the start,
 * per-frame and end steps. surfaceCreated starts the thread unless _error is set. run calls
 * playStart once, then calls loadFrame in a loop paced by delay. surfaceDestroyed clears _isPlay
 * and joins the thread. The UI thread shares _delay, _skip and _isPlay with that loop: the rate
 * button halves the frame period, the skip button sets it to zero, and taps or back presses flash
 * the control panel through _handler. Sounds are loaded into a SoundPool and played by small
 * integer ids.
 */
package com.quaravio.arena;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.quaravio.decode.UnsupportedWeaponException;

import java.util.HashMap;

abstract class PlayerActivity extends BaseActivity implements SurfaceHolder.Callback,
		Runnable {

	/**
	 * Milliseconds per frame at normal speed; DELAY_QUICK is double speed.
	 */
	private static final int DELAY_NORMAL = 60;
	private static final int DELAY_QUICK = 30;

	protected SurfaceHolder _holder;
	protected boolean _error = false;
	protected boolean _skip = false;
	protected boolean _isPlay = true;
	protected boolean _started = false;
	protected boolean _canPlayEnd = true;
	protected boolean _canExit = false;

	private View _panel;
	/**
	 * At most six sounds play at the same time.
	 */
	private SoundPool _pool = new SoundPool(6, AudioManager.STREAM_MUSIC, 0);
	private HashMap<Integer, Integer> _soundMap = new HashMap<Integer, Integer>();
	private Thread _thread;
	private int _delay = DELAY_NORMAL;

	protected abstract void loadFrame() throws UnsupportedWeaponException;

	protected abstract void playStart();

	protected abstract void playEnd();

	/**
	 * Must run before playSound: ids 1 to 9 each map to one loaded sample, and playSound ignores
	 * any other id.
	 */
	protected final void setupSound() {
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// sound id -> loaded sample id
		_soundMap.put(4, this._pool.load(this, R.raw.fire, 1));
		_soundMap.put(6, this._pool.load(this, R.raw.light, 1));
		_soundMap.put(9, this._pool.load(this, R.raw.shoot, 1));
		_soundMap.put(3, this._pool.load(this, R.raw.weapon, 1));
		_soundMap.put(8, this._pool.load(this, R.raw.wind, 1));
		_soundMap.put(1, this._pool.load(this, R.raw.beat, 1));
		_soundMap.put(5, this._pool.load(this, R.raw.explode, 1));
		_soundMap.put(7, this._pool.load(this, R.raw.sheep, 1));
		_soundMap.put(2, this._pool.load(this, R.raw.hit, 1));
	}

	@Override
	public void run() {
		// These are reset on every start, so a thread restarted after surfaceDestroyed plays on;
		// _started stops playStart and the first panel flash from repeating.
		this._isPlay = true;
		this._canPlayEnd = true;
		if (!this._started) {
			this.playStart();
			this._started = true;
			this.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					findViewById(R.id.hp_panel).setVisibility(View.VISIBLE);
				}

			});
			// Shows the control panel for two seconds when play begins.
			_handler.sendEmptyMessage(0);
		}

		long time = System.currentTimeMillis();
		while (this._isPlay) {
			try {
				this.loadFrame();
				// Each pass measures from the end of the previous wait, so time spent in loadFrame
				// counts toward the frame period.
				time = delay(this._delay, time);
			} catch (UnsupportedWeaponException e) {
				// On an unsupported weapon the thread ends here, and playEnd is not called.
				showErrorMessage(getString(R.string.txt_error_no_replay), true);
				e.printStackTrace();
				return;
			}
		}
		this.playEnd();
	}

	protected final void playSound(int sound) {
		if (sound <= 0 || !this._soundMap.containsKey(sound)) {
			return;
		}

		int vol = ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);

		int delay = this._delay;
		// After a skip _delay is 0, so sounds are dropped here instead of dividing by zero below.
		if (delay <= 0) {
			return;
		}

		// The rate uses integer division: 60/60 gives 1 and 60/30 gives 2, so sounds play faster
		// during fast play.
		this._pool.play(this._soundMap.get(sound), vol, vol, 1, 0, DELAY_NORMAL / delay);
	}

	protected void setupUi() {
		SurfaceView gameview = (SurfaceView) findViewById(R.id.game);

		this._holder = gameview.getHolder();
		this._panel = findViewById(R.id.panel);

		final ImageView ivRate = (ImageView) findViewById(R.id.rate);
		ivRate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!_isPlay) {
					return;
				}

				// x1 is shown while fast and x2 while normal. If _delay is 0 after a skip, neither
				// branch matches, the delay stays 0 and the image becomes x1.
				int src = R.drawable.x1;

				if (_delay == DELAY_NORMAL) {
					_delay = DELAY_QUICK;
				} else if (_delay == DELAY_QUICK) {
					_delay = DELAY_NORMAL;
					src = R.drawable.x2;
				}

				ivRate.setImageResource(src);
			}

		});

		ImageView ivSkip = (ImageView) findViewById(R.id.skip);
		ivSkip.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				_skip = true;
				// With a zero period delay() never sleeps, so the remaining frames run as fast as
				// loadFrame allows.
				_delay = 0;
				_panel.setVisibility(View.GONE);
			}

		});
	}

	protected Handler _handler = new Handler() {

		private Runnable _hideTask = new Runnable() {

			@Override
			public void run() {
				_panel.setVisibility(View.INVISIBLE);
			}

		};

		@Override
		public void handleMessage(Message msg) {
			// Dropping the pending hide restarts the two-second timer on each message, so repeated
			// taps keep the panel visible.
			removeCallbacks(_hideTask);
			_panel.setVisibility(View.VISIBLE);
			postDelayed(this._hideTask, 2000);
		}

	};

	protected final long delay(long delay, long time) {
		// Remaining wait is the period minus the time since the last frame. For example, a period
		// of 60 with 20 ms elapsed sleeps 40 ms, and 70 ms elapsed does not sleep at all.
		delay = delay - System.currentTimeMillis() + time;
		if (delay > 0) {
			try {
				Thread.sleep(delay);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// The wake time returned here becomes the start of the next frame's period.
		return System.currentTimeMillis();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean res = false;

		// Back is swallowed while playing or until _canExit is set, and only flashes the panel.
		if (keyCode == KeyEvent.KEYCODE_BACK && (!this._canExit || this._isPlay)) {
			this._handler.sendEmptyMessage(0);
			res = true;
		} else {
			res = super.onKeyDown(keyCode, event);
		}
		return res;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && !this._skip
				&& this._isPlay && this._started) {
			this._handler.sendEmptyMessage(0);
		} else if (!_isPlay && _canExit) {
			finish();
		}

		return true;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!this._error) {
			this._thread = new Thread(this);
			this._thread.start();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clearing _isPlay ends the loop, interrupt cuts a sleep in delay short, and join waits
		// until the thread has finished.
		this._isPlay = false;
		this._canPlayEnd = false;
		if (this._thread != null) {
			this._thread.interrupt();
			try {
				this._thread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onDestroy() {
		this._pool.release();
		super.onDestroy();
	}

}
