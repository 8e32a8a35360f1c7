/*
 * Runs on pull-to-refresh and reloads only the StoreHomeFragment parts that already hold data,
 * each with no loading view and the swipe flag true. It sets the matching Requested flag before
 * each load. A part that never got data is skipped. New goods are checked against the shared
 * AppState.storeNewGoods rather than a fragment field, and the event part goes through
 * startLoadingEvents.
 */
package com.mx.talbetia.lord.ui.activity;

import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;

import app.config.AppState;

class StoreHomeRefreshListener implements NewPullToRefreshView.OnRefreshListener
{
    final StoreHomeFragment owner;

    StoreHomeRefreshListener(StoreHomeFragment storehomefragment)
    {
        owner = storehomefragment;
    }

    @Override
    public void onRefresh(NewPullToRefreshView view)
    {
        if(owner.storeInfo != null)
        {
            owner.storeInfoRequested = true;
            owner.loadStoreInfo(owner.context, null, true);
        }
        if(owner.eventInfo != null)
        {
            owner.eventRequested = true;
            owner.startLoadingEvents();
        }
        if(owner.weekList != null)
        {
            owner.weekRequested = true;
            owner.loadWeekRecommend(owner.context, null, true);
        }
        if(owner.typeList != null)
        {
            owner.typeRequested = true;
            owner.loadStoreTypes(owner.context, null, true);
        }
        if(AppState.storeNewGoods != null)
        {
            owner.newGoodsRequested = true;
            owner.loadGoodsList(owner.context, "0", "", "NEWGOOD", null, true);
        }
    }
}
