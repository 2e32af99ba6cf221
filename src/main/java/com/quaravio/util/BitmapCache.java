package com.quaravio.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;

import com.quaravio.request.GameDataManager;

import java.io.IOException;
import java.io.InputStream;

/**
 * Caches decoded bitmaps by file path or by resource id as text, sharing one soft map between
 * both. Paths under the downloaded data folder are read from files, other paths from the assets.
 */
public final class BitmapCache {

	/**
	 * Screen density scale (1.0 on a 160 dpi screen), set by initialize.
	 */
	public static float density = 1.0f;

	/**
	 * Screen density in dpi, for Bitmap.getScaledWidth and getScaledHeight.
	 */
	public static int targetDensity = DisplayMetrics.DENSITY_DEFAULT;

	/**
	 * Online status colours for the age buckets 0 to 5 of TimeFormat.getAgeBucket, from the most
	 * recent to the longest absence.
	 */
	private static final int[] bucketColors = { 0xff33cc33, 0xff99cc33,
			0xffffcc00, 0xffff9900, 0xffcc6633, 0xff999999 };

	/**
	 * One map serves file paths, resource ids as text and the status dot tags alike.
	 */
	private static SoftValueMap cache = new SoftValueMap();

	private static Context context;

	/**
	 * Must run before loadResource or loadImage of an asset, which read through this context.
	 */
	public static void initialize(Context ctx, float screenDensity) {
		// Keeps the application context when there is one, so the static field holds no activity.
		context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
		density = screenDensity;
		// Example: screenDensity 1.5 gives 240 dpi.
		targetDensity = (int) (screenDensity * DisplayMetrics.DENSITY_DEFAULT);
	}

	public static Bitmap loadImage(String path) {
		Bitmap bm = (Bitmap) cache.get(path);
		if (bm == null) {
			try {
				bm = decodeImage(path, null);
			} catch (OutOfMemoryError e) {
				// Collects garbage and tries the decode once more; a second OutOfMemoryError
				// reaches the caller.
				System.gc();
				bm = decodeImage(path, null);
			}
			// Failed decodes are not cached, so every later call tries again.
			if (bm != null) {
				cache.put(path, bm);
			}
		}
		return bm;
	}

	/**
	 * Decodes without caching; returns null when the file or asset cannot be read.
	 */
	public static Bitmap decodeImage(String path, BitmapFactory.Options opts) {
		// Any path containing basePath anywhere is read from the file system. Everything else
		// comes from the assets, which needs initialize first.
		if (GameDataManager.basePath != null && path.contains(GameDataManager.basePath)) {
			return BitmapFactory.decodeFile(path, opts);
		}
		InputStream in = null;
		try {
			in = context.getAssets().open(path);
			// decodeStream returns null for data it cannot decode, and that null is passed on.
			return BitmapFactory.decodeStream(in, null, opts);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static Bitmap loadResource(int id) {
		return loadResource(id, true);
	}

	public static Bitmap loadResource(int id, boolean cached) {
		// A resource id and a file path that read the same share one cache entry.
		String tag = String.valueOf(id);
		Bitmap bm = (Bitmap) cache.get(tag);
		if (bm == null) {
			try {
				bm = BitmapFactory.decodeResource(context.getResources(), id);
			} catch (OutOfMemoryError e) {
				System.gc();
				bm = BitmapFactory.decodeResource(context.getResources(), id);
			}
			// With cached false the result is not stored, but an entry already in the cache is
			// still returned.
			if (cached && bm != null) {
				cache.put(tag, bm);
			}
		}
		return bm;
	}

	/**
	 * A round online status dot in the colour of the age bucket (0 to 5, see
	 * TimeFormat.getAgeBucket); out-of-range buckets count as the last one.
	 */
	public static Bitmap loadTinted(int bucket) {
		// Example: bucket 7 or -1 uses index 5, the longest-absence colour.
		int index = bucket < 0 || bucket >= bucketColors.length ? bucketColors.length - 1 : bucket;
		String tag = "status" + index;
		Bitmap bm = (Bitmap) cache.get(tag);
		if (bm == null) {
			// Example: density 2.0 gives a 24 px dot. Dots already cached keep their size if the
			// density changes later.
			int size = (int) (12 * density);
			bm = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bm);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(bucketColors[index]);
			canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(Color.BLACK);
			// The outline is inset half a pixel so the stroke stays inside the bitmap.
			canvas.drawCircle(size / 2f, size / 2f, size / 2f - 0.5f, paint);
			cache.put(tag, bm);
		}
		return bm;
	}
}
