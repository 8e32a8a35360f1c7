package com.mx.talbetia.lord.ui.activity;

import java.util.HashMap;

import base.BaseAsyncTask;

class NamesResponseCallback extends BaseAsyncTask<HashMap<String, Object>> {
    final LoadNamesThread loadNamesThread;

    NamesResponseCallback(LoadNamesThread loadNamesThread) {
        this.loadNamesThread = loadNamesThread;
    }
}
