/*
 * Gson type token that lets the startup thread parse the ad reply into a string-keyed map of
 * objects.
 */
package com.mx.talbetia.lord.ui.activity;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

class AdResponseCallback extends TypeToken<HashMap<String, Object>> {
    final StartupThread startupThread;

    AdResponseCallback(StartupThread startupThread) {
        this.startupThread = startupThread;
    }
}
