/*
 * Gson type token bound to the welcome activity, used to parse a JSON reply into a string-keyed
 * map of objects.
 */
package com.mx.talbetia.lord.ui.activity;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

class WelcomeResponseCallback extends TypeToken<HashMap<String, Object>> {
    final WelcomeActivity activity;

    WelcomeResponseCallback(WelcomeActivity activity) {
        this.activity = activity;
    }
}
