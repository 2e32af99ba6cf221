package com.quaravio.model;

import org.json.JSONObject;

/**
 * An image of an explore map {IMG: file name, W, H: size in map units, 0 for the image's own}.
 */
public class ImageInfo {
    private String imageId;
    private int width;
    private int height;

    /**
     * The id is the folder and IMG joined as they are. An absent W or H reads as 0, which stands
     * for the image's own size.
     */
    public ImageInfo(String folder, JSONObject json) {
        imageId = folder + json.optString("IMG");
        width = json.optInt("W");
        height = json.optInt("H");
    }

    public final String getImageId() {
        return imageId;
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }
}
