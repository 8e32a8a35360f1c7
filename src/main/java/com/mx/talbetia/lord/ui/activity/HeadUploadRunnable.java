package com.mx.talbetia.lord.ui.activity;

import android.util.Log;

import app.net.ApiUrls;
import app.net.TimeoutHttpClient;

import com.google.gson.reflect.TypeToken;
import com.mx.talbetia.lord.common.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.util.EntityUtils;

/**
 * Uploads the cropped avatar as the raw body of POST /upload/<name> on the server of
 * ApiUrls.userLogoUrl, keeps the answered result.url in imagePath, then posts message 1.
 */
class HeadUploadRunnable implements Runnable {
    static final String TAG = "HeadUploadRunnable";
    final ShearPicturesActivity activity;
    private final byte[] picture;

    HeadUploadRunnable(ShearPicturesActivity activity, byte[] picture) {
        this.activity = activity;
        this.picture = picture;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        String base = ApiUrls.userLogoUrl.replaceFirst("^([A-Za-z][A-Za-z0-9+.-]*://[^/]*).*$", "$1");
        HttpClient client = new TimeoutHttpClient().createClient(15000, 15000);
        try {
            HttpPost post = new HttpPost(base + "/upload/head_" + System.currentTimeMillis() + ".jpg");
            ByteArrayEntity entity = new ByteArrayEntity(picture);
            entity.setContentType("image/jpeg");
            post.setEntity(entity);
            HttpResponse response = client.execute(post);
            String resultString = EntityUtils.toString(response.getEntity());
            Log.d(TAG, "resultString == " + resultString);
            HashMap<String, Object> result = JsonUtil.fromJson(resultString,
                    new TypeToken<HashMap<String, Object>>() { });
            if (result != null && result.get("code") != null
                    && Double.valueOf(result.get("code").toString()).intValue() == 1000
                    && result.get("result") instanceof Map
                    && ((Map<String, Object>) result.get("result")).get("url") != null) {
                activity.imagePath = ((Map<String, Object>) result.get("result")).get("url").toString();
            }
        } catch (Exception e) {
            Log.d(TAG, e.getMessage() + "");
        } finally {
            client.getConnectionManager().shutdown();
        }
        activity.uploadHandler.sendEmptyMessage(1);
    }
}
