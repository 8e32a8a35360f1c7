/*
 * Runs on the worker thread that SelectorActivity.startUpload starts. For each chosen picture, it
 * decodes a scaled copy, compresses it to JPEG, puts it into the activity's bucket through the
 * activity's OSS client, and appends the picture's address to the activity's pictureUrls. However
 * the loop ends, it then sends message 1 to the activity's handler, and handleMessage compares the
 * address count with the selection to decide whether to post or fail.
 */
package com.mx.talbetia.sdk.photoselector.activity;

import android.graphics.Bitmap;
import android.util.Log;

import app.config.AppConstants;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.mx.talbetia.sdk.photoselector.util.BitmapCache;
import com.mx.talbetia.sdk.photoselector.util.ImageItem;
import com.mx.talbetia.sdk.videorecord.SessionInfo;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * Uploads each picture, scaled to at most 1024 pixels, as mid/uid_millis_n.jpg to the bucket, keeps
 * their addresses on success, then always sends what 1 to the activity's handler.
 */
class PictureUploadRunnable implements Runnable {
    final SelectorActivity activity;
    private final List<ImageItem> images;

    PictureUploadRunnable(SelectorActivity activity, List<ImageItem> images) {
        this.activity = activity;
        this.images = images;
    }

    @Override
    public void run() {
        try {
            for (ImageItem image : images) {
                // The longer side is decoded to at most 1024 pixels. A picture that cannot be read
                // gives null and is skipped, so it adds no address and handleMessage later sees a
                // short list.
                Bitmap bitmap = BitmapCache.decode(image.imagePath, 1024);
                if (bitmap != null) {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
                    // The trailing number is the count of addresses gathered so far, so the third
                    // successful picture ends in _2 and names stay distinct even within one
                    // millisecond.
                    String key = AppConstants.mid + "/" + SessionInfo.uid + "_" + System.currentTimeMillis()
                            + "_" + activity.pictureUrls.size() + ".jpg";
                    activity.ossClient.putObject(new PutObjectRequest(activity.bucket, key, stream.toByteArray()));
                    activity.pictureUrls.add(activity.endpoint + "/" + activity.bucket + "/" + key);
                }
            }
        } catch (Exception e) {
            // Any exception ends the whole loop, so later pictures are not tried, while the
            // addresses already gathered are kept.
            Log.d("PictureUploadRunnable", e.getMessage() + "");
        }
        // This is outside the try, so the activity hears back on every outcome and can clear its
        // progress dialog.
        activity.handler.sendEmptyMessage(1);
    }
}
