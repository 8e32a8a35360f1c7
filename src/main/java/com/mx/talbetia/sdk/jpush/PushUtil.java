package com.mx.talbetia.sdk.jpush;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

/**
 * Small helpers around the push service (JPush).
 */
public class PushUtil {

    /**
     * Name of the manifest meta-data entry that holds the push app key.
     */
    public static final String KEY_APP_KEY = "JPUSH_APPKEY";

    private PushUtil() {}

    /**
     * True for null, empty or blank text.
     */
    public static boolean isEmpty(String s) {
        // trim makes whitespace-only text count as empty.
        return s == null || s.trim().length() == 0;
    }

    /**
     * The push service can be reached only while a network is connected; a failed alias or tag
     * request is retried only then.
     */
    public static boolean isPushAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // If the connectivity service is missing, the method reports that push is not available.
        if (cm == null) {
            return false;
        }
        // getActiveNetworkInfo is null when there is no default network.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The push app key from the application's manifest meta-data, or null when it is missing or
     * empty.
     */
    public static String getAppKey(Context context) {
        try {
            // GET_META_DATA is needed for metaData to be filled in at all.
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = ai.metaData;
            if (metaData == null) {
                return null;
            }
            // The value is read as an Object because a manifest value that looks numeric is stored
            // as a number, and toString covers both cases.
            Object value = metaData.get(KEY_APP_KEY);
            if (value == null || isEmpty(value.toString())) {
                return null;
            }
            return value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            // If the package cannot be found, the result is null, the same as a missing key.
            return null;
        }
    }
}
