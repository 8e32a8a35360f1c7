/*
 * Uploads a cropped avatar from a Runnable. run first sends the settings request and reads the
 * result fields from the task. When the code is 1000 with a result, it puts the picture bytes into
 * the returned bucket under a key built from mid and the current time. It then records
 * endpoint/bucket/key in the activity's imagePath. Message 1 is sent to the activity's
 * uploadHandler after both success and failure, and on failure imagePath keeps its earlier value.
 */
package com.mx.talbetia.lord.ui.activity;

import android.util.Log;

import app.config.AppConstants;
import app.task3.OssPrivateDataTask;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.mx.talbetia.lord.common.util.JsonUtil;

import java.util.HashMap;

/**
 * Asks for the storage settings (OSS), uploads the cropped avatar there with the OSS client as
 * mid/head_millis.jpg, keeps its address (endpoint/bucket/key) in imagePath, then posts message 1.
 */
class HeadUploadRunnable implements Runnable {
    static final String TAG = "HeadUploadRunnable";
    final ShearPicturesActivity activity;
    private final byte[] picture;

    HeadUploadRunnable(ShearPicturesActivity activity, byte[] picture) {
        this.activity = activity;
        this.picture = picture;
    }

    @Override
    public void run() {
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("mid", AppConstants.mid);
        HashMap<String, Object> request = new HashMap<String, Object>();
        request.put("request", "OSS");
        request.put("param", param);
        OssPrivateDataTask settings = new OssPrivateDataTask("", activity, JsonUtil.toJson(request));
        try {
            settings.sendRequest();
            // Any other code or a missing result skips the upload without a message; only the
            // handler notification below still happens.
            if (settings.resultCode == 1000 && settings.result != null) {
                String endpoint = settings.result.get("endpoint");
                String bucket = settings.result.get("bucket");
                // Millisecond time makes each upload's key differ, e.g. mid 7 at 123456 ms gives
                // 7/head_123456.jpg.
                String key = AppConstants.mid + "/head_" + System.currentTimeMillis() + ".jpg";
                ClientConfiguration conf = new ClientConfiguration();
                // 15-second connect and socket timeouts with up to 2 retries bound how long the
                // upload can hold this thread.
                conf.setConnectionTimeout(15 * 1000);
                conf.setSocketTimeout(15 * 1000);
                conf.setMaxErrorRetry(2);
                new OSSClient(activity.getApplicationContext(), endpoint, new OSSPlainTextAKSKCredentialProvider(
                        settings.result.get("accessKeyId"), settings.result.get("accessKeySecret")), conf)
                        .putObject(new PutObjectRequest(bucket, key, picture));
                // Reached only if putObject returned without throwing, so imagePath names an
                // object that was written.
                activity.imagePath = endpoint + "/" + bucket + "/" + key;
            }
        } catch (Exception e) {
            // Exceptions are only logged; appending "" turns a null message into the text "null".
            Log.d(TAG, e.getMessage() + "");
        }
        // This sits outside the try, so the handler is told after success and failure alike.
        activity.uploadHandler.sendEmptyMessage(1);
    }
}
