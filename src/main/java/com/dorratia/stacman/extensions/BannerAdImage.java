/*
 * Holds one banner image's pixel width and height and its URL; the constructor sets them and the
 * class only reads them afterward.
 */
package com.dorratia.stacman.extensions;

import java.io.Serializable;

public class BannerAdImage implements Serializable {

    private int width;
    private int height;
    private String image_url;

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    public String getImageUrl() { return image_url; }

    public BannerAdImage(int width, int height, String image_url) {
        this.width = width;
        this.height = height;
        this.image_url = image_url;
    }
}
