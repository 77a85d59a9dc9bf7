/*
 * Holds the URL returned for an uploaded image.
 */
package com.dorratia.stacman.extensions;

import java.io.Serializable;

public class ImageUpload implements Serializable {
    private String url;

    public String getUrl()
    {
        return url;
    }
}
