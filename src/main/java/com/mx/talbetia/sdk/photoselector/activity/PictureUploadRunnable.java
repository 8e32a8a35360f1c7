package com.mx.talbetia.sdk.photoselector.activity;

import android.graphics.Bitmap;
import android.util.Log;

import app.config.AppConstants;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.mx.talbetia.sdk.photoselector.util.BitmapCache;
import com.mx.talbetia.sdk.videorecord.SessionInfo;

import java.io.ByteArrayOutputStream;

/**
 * Uploads the picture, scaled to at most 1024 pixels, as mid/uid_millis.jpg to the bucket, keeps
 * its address on success, then always sends what 1 to the activity's handler.
 */
class PictureUploadRunnable implements Runnable {
    final SelectorActivity activity;
    private final String path;

    PictureUploadRunnable(SelectorActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {
        try {
            Bitmap bitmap = BitmapCache.decode(path, 1024);
            if (bitmap != null) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
                String key = AppConstants.mid + "/" + SessionInfo.uid + "_" + System.currentTimeMillis() + ".jpg";
                activity.ossClient.putObject(new PutObjectRequest(activity.bucket, key, stream.toByteArray()));
                activity.pictureUrl = activity.endpoint + "/" + activity.bucket + "/" + key;
            }
        } catch (Exception e) {
            Log.d("PictureUploadRunnable", e.getMessage() + "");
        }
        activity.handler.sendEmptyMessage(1);
    }
}
