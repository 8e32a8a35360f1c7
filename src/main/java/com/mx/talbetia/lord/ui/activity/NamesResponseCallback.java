/*
 * Gson type token used by the name-loading thread to parse its JSON reply into a string-keyed map
 * of objects.
 */
package com.mx.talbetia.lord.ui.activity;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

class NamesResponseCallback extends TypeToken<HashMap<String, Object>> {
    final LoadNamesThread loadNamesThread;

    NamesResponseCallback(LoadNamesThread loadNamesThread) {
        this.loadNamesThread = loadNamesThread;
    }
}
