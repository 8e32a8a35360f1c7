/*
 * Reloads the store info, as a refresh with no root view, after a favourite request succeeds, so
 * the favourite button is rebound from the new collect value. A failure is ignored.
 */
package com.mx.talbetia.lord.ui.activity;

import app.task.TaskListener;

class StoreRefreshCallback implements TaskListener {
    final StoreContactFragment fragment;

    StoreRefreshCallback(StoreContactFragment fragment) {
         this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        fragment.loadStoreInfo(fragment.context, null, true);
    }

    @Override
    public void onFailure() {

    }
}
