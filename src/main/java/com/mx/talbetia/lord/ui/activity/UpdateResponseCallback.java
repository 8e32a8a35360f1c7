/*
 * Gson type token the startup thread uses to parse the version-check reply into a string-keyed map
 * of objects.
 */
package com.mx.talbetia.lord.ui.activity;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

class UpdateResponseCallback extends TypeToken<HashMap<String, Object>> {
    final StartupThread startupThread;

    UpdateResponseCallback(StartupThread startupThread) {
        this.startupThread = startupThread;
    }
}
