package com.mx.talbetia.sdk.photoselector.util;

/**
 * One picture on the device: its file and, when the system has one, its thumbnail file.
 */
public class ImageItem {
    public String thumbnailPath;
    public String imagePath;

    public ImageItem(String thumbnailPath, String imagePath) {
        this.thumbnailPath = thumbnailPath;
        this.imagePath = imagePath;
    }

    /** The same file is the same picture, whichever scan found it. */
    @Override
    public boolean equals(Object o) {
        // Equal file paths make equal pictures, and two null paths are equal too.
        return o instanceof ImageItem && String.valueOf(imagePath).equals(String.valueOf(((ImageItem) o).imagePath));
    }

    @Override
    public int hashCode() {
        // Agrees with equals, so contains and remove on the selection lists find the same picture.
        return String.valueOf(imagePath).hashCode();
    }
}
