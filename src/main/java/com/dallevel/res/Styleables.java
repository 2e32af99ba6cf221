package com.dallevel.res;

import com.dallevel.R;

/**
 * The SDK widgets' attribute sets and indexes (aliases of com.dallevel.R.styleable).
 */
public final class Styleables {
	public static final int[] AppIcon = R.styleable.AppIcon;
	public static final int AppIcon_loadingPic = R.styleable.AppIcon_loadingPic;
	public static final int AppIcon_loadAnimation = R.styleable.AppIcon_loadAnimation;
	public static final int AppIcon_url = R.styleable.AppIcon_url;
	public static final int AppIcon_defaultPic = R.styleable.AppIcon_defaultPic;
	public static final int[] DallevelTextView = R.styleable.DallevelTextView;
	public static final int DallevelTextView_font = R.styleable.DallevelTextView_font;
	public static final int DallevelTextView_strokeWidth = R.styleable.DallevelTextView_strokeWidth;
	public static final int DallevelTextView_strokeColor = R.styleable.DallevelTextView_strokeColor;
	public static final int[] ImgButton = R.styleable.ImgButton;
	public static final int ImgButton_enabled = R.styleable.ImgButton_enabled;
	public static final int ImgButton_watchColor = R.styleable.ImgButton_watchColor;
	public static final int[] ScrollableTabHost = R.styleable.ScrollableTabHost;
	public static final int ScrollableTabHost_sensitivity = R.styleable.ScrollableTabHost_sensitivity;
}
