/*
 * Gson type token for HashMap<String, Object>, used by WXPayOidTask to parse the order reply.
 */
package com.mx.talbetia.sdk.wxpay;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

class OidResultType extends TypeToken<HashMap<String, Object>> {
    final WXPayOidTask task;

    OidResultType(WXPayOidTask task) {
        this.task = task;
    }
}
