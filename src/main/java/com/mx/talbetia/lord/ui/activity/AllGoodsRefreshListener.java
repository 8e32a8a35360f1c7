/*
 * Resends the first-page "GLIST" request with refresh set when the list is pulled down, but only
 * once a list is cached; before that a pull starts no request.
 */
package com.mx.talbetia.lord.ui.activity;

import app.config.AppState;
import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;

class AllGoodsRefreshListener implements NewPullToRefreshView.OnRefreshListener {
    final AllGoodsFragment activity;

    AllGoodsRefreshListener(AllGoodsFragment allGoodsFragment) {
        this.activity = allGoodsFragment;
    }

    @Override
    public void onRefresh(NewPullToRefreshView view) {
        if (AppState.storeGoods != null) {
            this.activity.requestGoods(this.activity.context, "", "", "GLIST", null, true);
        }
    }
}
