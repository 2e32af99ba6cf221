package com.dallevel.tools.ui;

import android.graphics.Bitmap;

import com.dallevel.tools.ImageLoader;

/**
 * Shows an icon the ImageLoader fetched, if the view still wants that URL.
 */
class IconLoadCallback implements ImageLoader.LoadCallback {
	private final AppIconView view;
	private final String path;

	IconLoadCallback(AppIconView view, String path) {
		this.view = view;
		this.path = path;
	}

	/**
	 * A failed load falls back to the local path the view looked up first.
	 */
	public void onLoaded(String url, String loadedPath) {
		// The view may have been given another URL since this load began, and then this late
		// answer is dropped.
		if (!url.equals(view.url)) {
			return;
		}
		Bitmap bitmap = view.decodeBitmap(loadedPath != null ? loadedPath : path, null);
		// When decoding fails, the old image and loadedUrl stay as they were and no callback is
		// told.
		if (bitmap != null) {
			view.imageView.setImageBitmap(bitmap);
			view.loadedUrl = url;
			if (view.callback != null) {
				view.callback.onIconLoaded(view);
			}
		}
	}
}
