package com.dallevel.tools;

import android.os.Handler;
import android.os.Looper;

import com.dallevel.app.AppCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches images by URL into a cache directory (file name: MD5 of the URL), taking a bundled
 * asset of the same file name when there is one, and reports back on the main thread.
 */
public class ImageLoader {

	/**
	 * Told the cached file once a load ends; path is null when the image could not be had.
	 */
	public interface LoadCallback {
		void onLoaded(String url, String path);
	}

	private static ImageLoader instance;
	/**
	 * One worker thread runs asynchronous loads one at a time, in call order.
	 */
	private final ExecutorService executor = Executors.newSingleThreadExecutor();

	public static synchronized ImageLoader getInstance() {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	private static String hash(String url) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
			// Zero-padded to 32 hex digits, so a digest with leading zero bytes still gives a
			// fixed-length name.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			// Falls back to String.hashCode, which names files differently from the MD5 names.
			return String.valueOf(url.hashCode());
		}
	}

	/**
	 * The cached file of url: the copy in the profile cache when there is one, else the file in
	 * the icon cache (made ready for writing when create is set).
	 */
	public static String getLocalPath(String url, boolean create) {
		File profile = new File(AppCache.getProfileCachePath(), hash(url));
		// A profile copy takes precedence over the icon cache file of the same URL.
		if (profile.exists()) {
			return profile.getPath();
		}
		File icon = new File(AppCache.getIconCachePath(), hash(url));
		if (create) {
			// Only the directory is made; a load writes the file itself.
			icon.getParentFile().mkdirs();
		}
		return icon.getPath();
	}

	/**
	 * Loads url into cachePath: a cached copy is kept unless reload is set; otherwise the asset
	 * assetPath/&lt;file name of url&gt; is copied, or the URL is downloaded. With sync the work
	 * runs on the calling thread.
	 */
	public void load(final String url, final boolean reload, final LoadCallback callback,
			final String assetPath, final String cachePath, boolean sync) {
		Runnable task = new Runnable() {
			public void run() {
				final String path = fetch(url, reload, assetPath, cachePath);
				// The result is posted even for sync loads, so the callback never runs inside load
				// itself.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						callback.onLoaded(url, path);
					}
				});
			}
		};
		if (sync) {
			task.run();
		} else {
			executor.execute(task);
		}
	}

	private String fetch(String url, boolean reload, String assetPath, String cachePath) {
		File target = new File(cachePath, hash(url));
		if (!reload && target.exists()) {
			return target.getPath();
		}
		target.getParentFile().mkdirs();
		InputStream in = null;
		try {
			// The file name is what follows the last '/', with any query kept, e.g. a/b.png?x=1
			// gives b.png?x=1.
			String name = url.substring(url.lastIndexOf('/') + 1);
			try {
				in = AppCache.getInstance().getAssets().open(assetPath + "/" + name);
			} catch (IOException e) {
				// Any asset failure, including a missing file, falls back to the network.
				HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					connection.disconnect();
					return null;
				}
				in = connection.getInputStream();
			}
			// Copies into a .tmp file first, so a broken copy never takes the target name that
			// later loads trust as complete.
			File temp = new File(cachePath, hash(url) + ".tmp");
			OutputStream out = new FileOutputStream(temp);
			try {
				byte[] buffer = new byte[8192];
				int n;
				// read returns -1 at the end of the stream; 0 also ends the loop.
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
			}
			return temp.renameTo(target) ? target.getPath() : null;
		} catch (IOException e) {
			// Errors end as a null path for the callback, never as an exception.
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
