package com.mx.talbetia.lord.ui.activity;

import java.util.HashMap;

import base.BaseAsyncTask;

class UpdateResponseCallback extends BaseAsyncTask<HashMap<String, Object>> {
    final StartupThread startupThread;

    UpdateResponseCallback(StartupThread startupThread) {
        this.startupThread = startupThread;
    }
}
