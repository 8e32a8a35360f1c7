package com.mx.talbetia.lord.ui.activity;

import java.util.HashMap;

import base.BaseAsyncTask;

class AdResponseCallback extends BaseAsyncTask<HashMap<String, Object>> {
    final StartupThread startupThread;

    AdResponseCallback(StartupThread startupThread) {
        this.startupThread = startupThread;
    }
}
