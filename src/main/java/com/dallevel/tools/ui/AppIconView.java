/*
 * Frame holding an image view that shows an icon fetched from a URL. setUrl stores the URL and
 * reload flag, then updateIcon either shows the default picture for an empty URL or, when the URL
 * differs from loadedUrl, tries the local file first and falls back to an ImageLoader request.
 * loadedUrl records which icon is on screen, so repeated setUrl calls with the same URL do no
 * work. Subclasses change the asset folder, cache folder and decoding by overriding the protected
 * hooks.
 */
package com.dallevel.tools.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dallevel.app.AppCache;
import com.dallevel.R;
import com.dallevel.tools.BitmapDecoder;
import com.dallevel.tools.ImageLoader;

import java.io.InputStream;

public class AppIconView extends FrameLayout {

	Context context;
	ImageView imageView;
	String url;
	/**
	 * Set here when the local copy decodes; compared with url to skip a redundant load, and
	 * cleared when the URL is empty.
	 */
	String loadedUrl;
	int defaultDrawableResourceId, loadingResId, loadAnimationResId;

	IconCallback callback;
	/**
	 * Not set anywhere in this class, so updateIcon normally gets false and reloads only when the
	 * URL changes.
	 */
	boolean loadingEnabled = false;
	private boolean reload;
	
	public AppIconView(Context context) {
		super(context);
		init(context, null);
	}

	public AppIconView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public AppIconView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}
	
	private void loadIcon() {
		String path = ImageLoader.getLocalPath(url, false);
		Bitmap bitmap = decodeBitmap(path, null);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			loadedUrl = url;
		} else {
			// No usable local bitmap, so the loader gets the URL, reload flag and folders; the
			// result arrives through IconLoadCallback with the expected local path.
			ImageLoader.getInstance().load(url, reload, new IconLoadCallback(this, path), getAssetPath(), getCachePath(), false);
		}
	}
	
	private void updateIcon(boolean reset) {
		if (TextUtils.isEmpty(url)) {
			loadedUrl = null;
			imageView.setImageResource(defaultDrawableResourceId);
		} else if (reset || !url.equals(loadedUrl)) {
			loadIcon();
		}
	}

	protected Bitmap decodeBitmap(String path, InputStream stream) {
		return BitmapDecoder.decode(path, stream);
	}
	
	protected void init(Context context, AttributeSet attrs) {
		this.context = context;
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		addView(imageView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		if (attrs != null) {
			TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AppIcon);
			loadingResId = typedArray.getResourceId(R.styleable.AppIcon_loadingPic, 0);
			loadAnimationResId = typedArray.getResourceId(R.styleable.AppIcon_loadAnimation, 0);
			url = typedArray.getString(R.styleable.AppIcon_url);
			defaultDrawableResourceId = typedArray.getResourceId(R.styleable.AppIcon_defaultPic, 0);
			// defaultDrawableResourceId is read just above, so an empty XML url already shows the
			// right default picture here.
			setUrl(url, false);
			typedArray.recycle();
		} else {
			// Without XML attributes the loading resources get fixed defaults and the default
			// picture stays 0 until setDefaultDrawableResourceId is called.
			loadAnimationResId = R.anim.loadding;
			loadingResId = R.drawable.ic_loading;
		}
	}

	public void setUrl(String url, boolean reload) {
		this.url = url;
		this.reload = reload;
		updateIcon(loadingEnabled);
	}

	protected String getAssetPath() {
		return "appicon";
	}

	protected String getCachePath() {
		return AppCache.getIconCachePath();
	}

	public int getDefaultDrawableResourceId() {
		return defaultDrawableResourceId;
	}

	public Drawable getIconDrawable() {
		// Null while the placeholder shows, so callers can tell a real icon from the default
		// picture.
		return TextUtils.isEmpty(loadedUrl) ? null : imageView.getDrawable();
	}
	
	public String getIconUrl() {
		return url;
	}

	public void setCallback(IconCallback callback) {
		this.callback = callback;
	}
	
	public void setDefaultDrawableResourceId(int defaultDrawableResourceId) {
		this.defaultDrawableResourceId = defaultDrawableResourceId;
		// Replaces the displayed picture only when no icon is loaded and no loading image is in
		// use.
		if (TextUtils.isEmpty(loadedUrl) && (!loadingEnabled || loadingResId <= 0)) {
			imageView.setImageResource(defaultDrawableResourceId);
		} 
	}

}
