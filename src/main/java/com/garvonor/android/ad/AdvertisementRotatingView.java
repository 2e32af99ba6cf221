/*
 * Shows a rotating set of ads as a RelativeLayout. The ads list is searched with wrap-around for
 * the next ad whose canShow accepts this view. The config string is saved to preferences along
 * with its save time. stop destroys and removes every ad.
 */
package com.garvonor.android.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import org.json.JSONObject;

public class AdvertisementRotatingView extends RelativeLayout {
	static final String TAG = AdvertisementRotatingView.class.getCanonicalName();
	

	/**
	 * Raw config text that saveConfig stores under the adConfig key; lastConfigUpdate gets the
	 * save time in epoch milliseconds.
	 */
	private String config = null;
	private JSONObject configJson = null;
	private long lastConfigUpdate = 0;
	ArrayList ads = new ArrayList();
	

	private RotationState state = RotationState.STOPPED;

	private Object lock = new Object();
	/**
	 * Milliseconds; setRotateInterval replaces the 33-second default.
	 */
	private int rotateIntervalMs = 33000;
	private int firstAdDelayMs = 8000;
	int currentIndex = 0;
	boolean started = false;
	AdListener listener = null;
	private Handler handler = new RotationHandler(this);

	
	public AdvertisementRotatingView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	
	public AdvertisementRotatingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	
	
	/**
	 * Returns the index of the first showable ad at or after startIndex, else the first one before
	 * it, else -1. With five ads, startIndex 3, ads 3 and 4 refusing and ad 1 accepting, the first
	 * loop finds nothing and the second returns 1.
	 */
	final int findNextAd(int startIndex) {
		int result = -1;
		for (int i = startIndex; i < ads.size(); i++) {
			RotatingAd ad = (RotatingAd)ads.get(i);
			if (!ad.canShow(this)) {
				continue;
			}
			result = i;
			break;
		}
		
		if (result < 0) {
			for (int i = 0; i < startIndex; i++) {
				RotatingAd ad = (RotatingAd)ads.get(i);
				if (!ad.canShow(this)) {
					continue;
				}
				result = i;
				break;
			}
		}

		return result;
		
		
	}
	
	final void saveConfig() {
		Log.i(TAG, "saveConfig config=" + this.config);
		SharedPreferences settings = this.getContext().getSharedPreferences("adSettings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("adConfig", this.config);
		this.lastConfigUpdate = System.currentTimeMillis();
		editor.putLong("adConfigLastUpdate", this.lastConfigUpdate);
		editor.commit();
	}



	public void stop() {
		// The state changes before the thread waiting on lock is woken.
		this.state = RotationState.STOPPED;
		synchronized (lock) {
			lock.notify();
			for (int i = 0; i < this.ads.size(); i++) {
				RotatingAd ad = (RotatingAd)this.ads.get(i);
				ad.destroy();
			}
			this.ads.clear();
			this.removeAllViews();
		}
		
	}
	
	public void setListener(AdListener l) {
		this.listener = l;
	}

	
	public void setRotateInterval(int seconds) {
		// Seconds to milliseconds, e.g. 30 becomes 30000.
		this.rotateIntervalMs = seconds * 1000;
	}
	
}
