package com.mx.talbetia.lord.common.update;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.net.ApiRequests;

/**
 * 版本更新: asks the server for the newest version and downloads its apk.
 */
public class UpdateManager {

    /**
     * @return the UPDATE reply, or null when the request failed
     */
    public static String getVersionInfo() {
        return ApiRequests.postUpdateRequest();
    }

    /**
     * Downloads the apk on a worker thread. The handler gets what=0 with the percent as text while
     * it loads, what=3 with the saved File when done, and what=2 when the download failed.
     */
    public static void downloadApk(final Activity activity, final String url, final Handler handler) {
        // Runs on a new thread. The messages are handled on the handler's own thread.
        new Thread() {
            @Override
            public void run() {
                // The name is always the same, so each download overwrites the previous file.
                File apk = new File(activity.getExternalFilesDir(null), "update.apk");
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(15 * 1000);
                    conn.setReadTimeout(15 * 1000);
                    // -1 when the server gives no length. Then only what=3 or what=2 is sent,
                    // never progress.
                    int total = conn.getContentLength();
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(apk);
                    byte[] buffer = new byte[8192];
                    int count = 0;
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        count += read;
                        if (total > 0) {
                            // Integer percent of bytes read: 4096 of 8192 gives "50".
                            handler.sendMessage(Message.obtain(handler, 0, String.valueOf(count * 100 / total)));
                        }
                    }
                    out.close();
                    in.close();
                    handler.sendMessage(Message.obtain(handler, 3, apk));
                } catch (Exception e) {
                    // Any failure while connecting, reading or writing ends with what=2.
                    handler.sendEmptyMessage(2);
                }
            }
        }.start();
    }
}
