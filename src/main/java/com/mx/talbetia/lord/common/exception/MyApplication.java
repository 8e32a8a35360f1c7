package com.mx.talbetia.lord.common.exception;

import android.app.Application;
import android.util.Log;

import com.mx.branenix.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.regex.Matcher;

import app.net.ApiUrls;

/**
 * The application: holds the image loader and its display options, and at start points the
 * server addresses at the host named by the system property "mall.server", when it is set.
 */
public class MyApplication extends Application {

    /**
     * Null until onCreate has run.
     */
    private static MyApplication instance;

    /** Loader behind every network image of the app. */
    public ImageLoader imageLoader;

    /** Display options passed with each image; the three names hold the same options. */
    public DisplayImageOptions displayOptions;
    public DisplayImageOptions imageOptions;
    public DisplayImageOptions options;

    /**
     * Returns the running application, set in onCreate.
     */
    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance works for everything done later in onCreate.
        instance = this;
        // Runs before the rest of setup. A missing property leaves ApiUrls unchanged.
        applyServer(System.getProperty("mall.server"));

        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.no_picture)
                .showImageOnFail(R.drawable.no_picture)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        // Aliases of one options object, not copies.
        imageOptions = displayOptions;
        options = displayOptions;

        imageLoader = ImageLoader.getInstance();
        // The loader must be initialised once before any image is shown. These options apply when
        // a call passes none.
        imageLoader.init(new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(displayOptions)
                .build());
    }

    /**
     * Replaces scheme, host and port of every address in ApiUrls by the given base (such as
     * "http://127.0.0.1:8089"), keeping each path. A null or empty base changes nothing.
     */
    private static void applyServer(String base) {
        if (base == null || base.trim().length() == 0) {
            return;
        }
        base = base.trim();
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        for (Field field : ApiUrls.class.getDeclaredFields()) {
            int mod = field.getModifiers();
            // Only static, non-final String fields are rewritten. Setting a final field would
            // fail.
            if (!Modifier.isStatic(mod) || Modifier.isFinal(mod) || field.getType() != String.class) {
                continue;
            }
            try {
                String url = (String) field.get(null);
                if (url != null) {
                    field.set(null, url.replaceFirst("^[A-Za-z][A-Za-z0-9+.-]*://[^/]*",
                            Matcher.quoteReplacement(base)));
                }
            } catch (IllegalAccessException e) {
                // A field that cannot be set is logged, and the remaining fields are still
                // processed.
                Log.e("MyApplication", "cannot set " + field.getName(), e);
            }
        }
    }
}
