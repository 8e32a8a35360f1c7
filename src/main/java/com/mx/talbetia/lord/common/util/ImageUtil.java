package com.mx.talbetia.lord.common.util;

import com.mx.talbetia.sdk.wxpay.PayUtil;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Pictures kept on the device: the ad pictures fetched at start, and thumbnails for upload.
 */
public class ImageUtil {

    /**
     * A folder inside the cache dir. If the system clears it, loadBitmap returns null until the
     * pictures are preloaded again.
     */
    private static final String DIR = "ad_pictures";

    private static final int THUMBNAIL_SIZE = 320;

    /**
     * Downloads each picture not yet stored into the app's cache folder. Blocks; call it off the
     * main thread. Empty urls and failed downloads are skipped.
     */
    public static void preloadImages(Context context, String[] urls) {
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            if (url == null || url.length() == 0) {
                continue;
            }
            File file = fileFor(context, url);
            // An existing file counts as done, so a changed picture at the same url is not fetched
            // again.
            if (file.exists()) {
                continue;
            }
            try {
                download(url, file);
            } catch (IOException e) {
                e.printStackTrace();
                // Drops whatever was stored for this url so a later call retries it.
                file.delete();
            }
        }
    }

    /**
     * Returns the stored picture of the url, or null when it was not preloaded.
     */
    public static Bitmap loadBitmap(String url, Context context) {
        if (url == null || url.length() == 0) {
            return null;
        }
        File file = fileFor(context, url);
        if (!file.exists()) {
            return null;
        }
        // decodeFile gives null when the file cannot be decoded.
        return BitmapFactory.decodeFile(file.getPath());
    }

    /**
     * Returns the bitmap scaled down to at most 320 px on its longer side (unchanged when already
     * that small); null for null.
     */
    public static Bitmap processBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer <= THUMBNAIL_SIZE) {
            return bitmap;
        }
        // 1280x720 gives a ratio of 0.25 and a size of 320x180. Math.max keeps very thin pictures
        // at least 1 px: 4000x2 becomes 320x1.
        float ratio = (float) THUMBNAIL_SIZE / longer;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * ratio)),
                Math.max(1, Math.round(bitmap.getHeight() * ratio)), true);
    }

    private static File fileFor(Context context, String url) {
        File dir = new File(context.getCacheDir(), DIR);
        dir.mkdirs();
        // The file name is the MD5 hex of the url bytes. Each url maps to one fixed file, and no
        // url characters reach the path.
        return new File(dir, PayUtil.md5Hex(url.getBytes()));
    }

    private static void download(String url, File file) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        // Written to ".part" and renamed only when complete. A broken download therefore never
        // leaves a file that preloadImages would take as done.
        File part = new File(file.getPath() + ".part");
        InputStream in = null;
        OutputStream out = null;
        try {
            // A non-200 reply stores nothing, so the url is tried again on the next preload.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return;
            }
            in = connection.getInputStream();
            out = new FileOutputStream(part);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            out.close();
            // Set to null so finally does not close the stream a second time.
            out = null;
            if (!part.renameTo(file)) {
                throw new IOException("cannot store " + file);
            }
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
            // Runs in every case. After a successful rename the part file no longer exists.
            part.delete();
            connection.disconnect();
        }
    }
}
