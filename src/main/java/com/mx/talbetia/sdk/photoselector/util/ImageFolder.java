package com.mx.talbetia.sdk.photoselector.util;

import java.util.ArrayList;
import java.util.List;

/**
 * One album (picture folder) with its pictures.
 */
public class ImageFolder {
    public String name;
    public int count;
    /**
     * count is kept equal to this list's size by the album loader.
     */
    public List<ImageItem> images = new ArrayList<ImageItem>();

    public ImageFolder(String name) {
        this.name = name;
    }
}
