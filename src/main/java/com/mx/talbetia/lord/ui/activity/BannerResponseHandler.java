/*
 * Gson TypeToken that fixes HashMap<String, Object> as the target type of LoadBannerRunnable's
 * JSON parse.
 */
package com.mx.talbetia.lord.ui.activity;

import java.util.HashMap;

class BannerResponseHandler extends com.google.gson.reflect.TypeToken<HashMap<String, Object>> {
    final LoadBannerRunnable runnable;

    BannerResponseHandler(LoadBannerRunnable paramLoadBannerRunnable) {
        this.runnable = paramLoadBannerRunnable;
    }
}
