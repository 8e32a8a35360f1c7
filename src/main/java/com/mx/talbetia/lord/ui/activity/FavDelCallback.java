/*
 * After a remove-favorite request succeeds, re-requests the store info with no loading view and
 * the refresh flag set; failure does nothing.
 */
package com.mx.talbetia.lord.ui.activity;

import app.task.TaskListener;

class FavDelCallback implements TaskListener
{
    final StoreHomeFragment owner;

    FavDelCallback(StoreHomeFragment storehomefragment)
    {
        owner = storehomefragment;
    }

    @Override
    public void onFailure()
    {
    }

    @Override
    public void onSuccess()
    {
        owner.loadStoreInfo(owner.context, null, true);
    }
}
