// Stand-in for the camera/gallery library (com.jph.takephoto), which can't be had here: one taken image.
// Nothing is compressed here, so the compress path is the image file itself.
package com.jph.takephoto.model;

public class TImage {
    private final String compressPath;

    public TImage(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
