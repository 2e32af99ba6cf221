package com.quaravio.arena;

import android.graphics.Bitmap;

import com.dallevel.tools.BitmapDecoder;
import com.dallevel.tools.ImageLoader;
import com.quaravio.ui.GameImgView;

import java.io.InputStream;

/**
 * Shows the avatar picture on the start screen once it is downloaded into its cache file.
 */
final class AvatarLoadHandler implements ImageLoader.LoadCallback {
	final StartActivity activity;
	private final GameImgView view;
	private final String path;

	AvatarLoadHandler(StartActivity activity, GameImgView view, String path) {
		this.activity = activity;
		this.view = view;
		this.path = path;
	}

	/**
	 * A failed download (null path) keeps the default picture.
	 */
	public void onLoaded(String url, String loadedPath) {
		if (loadedPath != null) {
			// The file decoded is the path given at construction; loadedPath only tells success
			// from failure here.
			Bitmap bm = BitmapDecoder.decode(path, (InputStream) null);
			// A file that cannot be decoded also keeps the current picture.
			if (bm != null) {
				view.setBm(bm);
			}
		}
	}
}
