// Stand-in for the camera/gallery library (com.jph.takephoto), which can't be had here: the images one
// capture or pick gave.
package com.jph.takephoto.model;

import java.util.List;

public class TResult {
    private final List<TImage> images;

    public TResult(List<TImage> images) {
        this.images = images;
    }

    public List<TImage> getImages() {
        return images;
    }

    /** The first image. */
    public TImage getImage() {
        return images.get(0);
    }
}
