package com.mx.talbetia.sdk.wxpay;

import java.util.HashMap;

import async.BaseAsyncTask;

class OidResultType extends BaseAsyncTask<HashMap<String, Object>> {
    final WXPayOidTask task;

    OidResultType(WXPayOidTask task) {
        this.task = task;
    }
}
