/*
 * Handles the store category request for StoreHomeFragment. On code 1000 a non-empty result is
 * kept as typeList, the category block is shown, and fillCategoryGallery builds the gallery from
 * it. An empty result, code 1001 and a failure each hide the block and clear typeRequested. A
 * failure also shows a toast.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.task.TaskListener;
import com.mx.branenix.R;
import app.task3.StoreRecommendTask;

class HomeListCallback implements TaskListener {
    private final StoreRecommendTask task;
    private final Context context;
    final StoreHomeFragment fragment;

    HomeListCallback(StoreHomeFragment paramStoreHomeFragment,
            StoreRecommendTask storeTypeTask, Context paramContext) {
        this.fragment = paramStoreHomeFragment;
        this.task = storeTypeTask;
        this.context = paramContext;
    }

    @Override
    public void onSuccess() {
        // Runs first, so the pull-to-refresh indicator stops for every result code. Codes other
        // than 1000 and 1001 change nothing else.
        this.fragment.pullToRefreshView.onRefreshComplete();
        if (this.task.resultCode == 1000) {
            if ((this.task.results == null)
                    || (this.task.results.size() == 0)) {
                this.fragment.categoryLayout.setVisibility(View.GONE);
                this.fragment.typeRequested = false;
                return;
            }
            this.fragment.typeList = this.task.results;
            this.fragment.categoryLayout.setVisibility(View.VISIBLE);
            this.fragment.fillCategoryGallery(this.context,
                    this.fragment.typeList, this.fragment.categoryGallery);
        } else if (this.task.resultCode == 1001) {
            this.fragment.categoryLayout.setVisibility(View.GONE);
            this.fragment.typeRequested = false;
        }
    }

    @Override
    public void onFailure() {
        this.fragment.pullToRefreshView.onRefreshComplete();
        this.fragment.categoryLayout.setVisibility(View.GONE);
        Toast.makeText(this.context, this.fragment.getResources().getString(R.string.failure),
                Toast.LENGTH_SHORT).show();
        this.fragment.typeRequested = false;
    }
}
