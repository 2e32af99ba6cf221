package com.dallevel.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * Decodes images for the SDK views: from an open stream when one is given, else from a file.
 */
public class BitmapDecoder {

	/**
	 * Null when neither source holds a readable image.
	 */
	public static Bitmap decode(String path, InputStream stream) {
		// The stream wins even when a path is also given, and it is not closed here.
		if (stream != null) {
			return BitmapFactory.decodeStream(stream);
		}
		return path == null ? null : BitmapFactory.decodeFile(path);
	}
}
