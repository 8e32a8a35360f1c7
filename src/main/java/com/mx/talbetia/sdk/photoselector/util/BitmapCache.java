package com.mx.talbetia.sdk.photoselector.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

/**
 * Decodes pictures small, off the main thread, keeps the last ones, and hands each to its
 * callback on the main thread with the picture's path as the first parameter.
 */
public class BitmapCache {
    static final int SIDE = 256;

    public interface ImageCallback {
        void imageLoaded(ImageView imageView, Bitmap bitmap, Object... params);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * With no sizeOf override each entry counts as 1, so this keeps the last 60 bitmaps, whatever
     * their size.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(60);

    public void displayBitmap(final ImageView imageView, final String thumbnailPath,
                              final String imagePath, final ImageCallback callback) {
        // An empty thumbnail path counts as none, and the full file is used instead.
        final String path = thumbnailPath != null && thumbnailPath.length() != 0 ? thumbnailPath : imagePath;
        if (path == null) {
            return;
        }
        Bitmap cached = cache.get(path);
        if (cached != null) {
            // A cache hit calls back on the calling thread before this returns.
            callback.imageLoaded(imageView, cached, imagePath);
            return;
        }
        // Each miss starts its own thread, so two requests for one path both decode it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(path, SIDE);
                if (bitmap != null) {
                    cache.put(path, bitmap);
                }
                // The callback is posted even when decoding failed, so callbacks must handle a
                // null bitmap.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The callback gets imagePath even when the thumbnail was decoded, so
                        // callers match it against the tag they set from imagePath.
                        callback.imageLoaded(imageView, bitmap, imagePath);
                    }
                });
            }
        }).start();
    }

    /**
     * The picture at path scaled down by powers of two until its longer side is at most maxSide;
     * null when it cannot be read.
     */
    public static Bitmap decode(String path, int maxSide) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            // Example: 4000x3000 with maxSide 1024 goes 4000, 2000, 1000, giving sample 4
            // (1000x750). An unreadable file leaves the loop unrun, and decodeFile then returns
            // null.
            while (Math.max(options.outWidth, options.outHeight) / sample > maxSide) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            return BitmapFactory.decodeFile(path, options);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
