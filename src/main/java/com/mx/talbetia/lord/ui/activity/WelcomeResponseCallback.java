package com.mx.talbetia.lord.ui.activity;

import java.util.HashMap;

import base.BaseAsyncTask;

class WelcomeResponseCallback extends BaseAsyncTask<HashMap<String, Object>> {
    final WelcomeActivity activity;

    WelcomeResponseCallback(WelcomeActivity activity) {
        this.activity = activity;
    }
}
