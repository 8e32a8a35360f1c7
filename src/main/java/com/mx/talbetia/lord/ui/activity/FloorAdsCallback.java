/*
 * Fills the fragment's recommendation block from a StoreRecommendTask. On code 1000 a non-empty
 * result is kept as weekList, and up to its first three entries are bound to three fixed product
 * slots through bindProductItem. An empty result, code 1001 and a failure each hide the whole
 * block and clear weekRequested. A failure also shows a toast.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.task.TaskListener;
import com.mx.branenix.R;
import app.task3.StoreRecommendTask;

class FloorAdsCallback implements TaskListener {
    private final Context context;
    private final StoreRecommendTask task;
    final StoreHomeFragment fragment;

    FloorAdsCallback(StoreHomeFragment fragment, StoreRecommendTask task, Context context) {
        this.fragment = fragment;
        this.task = task;
        this.context = context;
    }

    @Override
    public void onSuccess() {
        if (this.task.resultCode == 1000) {
            // A 1000 reply with no items is treated like code 1001 and returns before any slot is
            // touched.
            if ((this.task.results == null) || (this.task.results.size() == 0)) {
                this.fragment.todaysRecommendationLayout.setVisibility(View.GONE);
                this.fragment.weekRequested = false;
                return;
            }
            this.fragment.weekList = this.task.results;
            this.fragment.todaysRecommendationLayout.setVisibility(View.VISIBLE);
            // All three slots start hidden; bindProductItem shows each one it fills, so unused
            // slots stay hidden.
            this.fragment.recommendGoodsLayout1.setVisibility(View.GONE);
            this.fragment.recommendGoodsLayout2.setVisibility(View.GONE);
            this.fragment.recommendGoodsLayout3.setVisibility(View.GONE);
            // The loop stops at the end of the list or at index 3, whichever comes first. With
            // five results only indexes 0 to 2 are bound. With two results only slots 1 and 2 are
            // filled, and slot 3 stays hidden.
            for (int i = 0; (i < this.fragment.weekList.size()) && (i != 3); i++) {
                // Each index picks its own image, content, price and layout views. They are passed
                // along with the index and the whole weekList.
                if (i == 0) {
                    this.fragment.bindProductItem(this.context, i,
                            this.fragment.recommendGoodsImage1, this.fragment.recommendGoodsContent1, this.fragment.recommendGoodsPrice1,
                            this.fragment.recommendGoodsLayout1, this.fragment.weekList);
                } else if( i == 1) {
                    this.fragment.bindProductItem(this.context, i,
                            this.fragment.recommendGoodsImage2, this.fragment.recommendGoodsContent2, this.fragment.recommendGoodsPrice2,
                            this.fragment.recommendGoodsLayout2, this.fragment.weekList);
                } else if(i == 2) {
                    this.fragment.bindProductItem(this.context, i,
                            this.fragment.recommendGoodsImage3, this.fragment.recommendGoodsContent3, this.fragment.recommendGoodsPrice3,
                            this.fragment.recommendGoodsLayout3, this.fragment.weekList);
                }
            }
        } else if (this.task.resultCode == 1001) {
            this.fragment.todaysRecommendationLayout.setVisibility(View.GONE);
            this.fragment.weekRequested = false;
        }
    }

    @Override
    public void onFailure() {
        Toast.makeText(this.context, this.fragment.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
        this.fragment.todaysRecommendationLayout.setVisibility(View.GONE);
        this.fragment.weekRequested = false;
    }
}
