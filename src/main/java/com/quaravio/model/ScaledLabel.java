/*
 * Holds label text, a size, and a position scaled by the display density factor.
 */
package com.quaravio.model;

import com.quaravio.util.BitmapCache;

public final class ScaledLabel {
	public String label;
	public int scaledX;
	public int scaledY;
	public int size;

	public ScaledLabel(String label, int x, int y, int size) {
		this.label = label;
		
		// Coordinates are multiplied by BitmapCache.density and truncated: with density 1.5, x 11
		// becomes 16. size is kept unscaled.
		int x2 = (int) (x * BitmapCache.density);
		this.scaledX = x2;
		int y2 = (int) (y * BitmapCache.density);
		this.scaledY = y2;
		this.size = size;
	}
}
