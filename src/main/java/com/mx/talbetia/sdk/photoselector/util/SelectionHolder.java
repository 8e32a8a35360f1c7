package com.mx.talbetia.sdk.photoselector.util;

import java.util.ArrayList;

/**
 * The pictures chosen for the 晒单 post being written, and the list the preview pages through.
 */
public class SelectionHolder {
    /** A post carries up to three pictures (ADDSUN picture, the list row's three places). */
    public static final int MAX_PICTURES = 3;
    /**
     * This is static and shared by the selector, album and preview screens. SelectorActivity
     * clears it on opening and after a successful send.
     */
    public static ArrayList<ImageItem> selectedImages = new ArrayList<ImageItem>();
    public static ArrayList<ImageItem> previewImages = new ArrayList<ImageItem>();
}
