package com.mx.talbetia.lord.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.mx.talbetia.lord.common.exception.MyApplication;

/**
 * The app's shared preferences (account, cart counts, search history, flags).
 */
public class PreferenceUtil {

    private static final String NAME = "mall_preferences";

    /**
     * Created on the first call to getInstance.
     */
    private static PreferenceUtil instance;

    private final SharedPreferences preferences;

    private PreferenceUtil(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns the one instance, opened on the application context.
     */
    public static synchronized PreferenceUtil getInstance() {
        if (instance == null) {
            // Opened on the application, so no activity is held. MyApplication.onCreate must
            // already have run.
            instance = new PreferenceUtil(MyApplication.getInstance());
        }
        return instance;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    /**
     * Returns a new editor; callers commit it.
     */
    public SharedPreferences.Editor getEditor() {
        // Each call gives a fresh editor. Changes take effect only when it is committed or
        // applied.
        return preferences.edit();
    }
}
