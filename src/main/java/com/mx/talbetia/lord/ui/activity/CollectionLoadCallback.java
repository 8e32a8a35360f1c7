/*
 * Shows the result of a collection-list request on MyCollectionActivity. The first success builds
 * a CollectionAdapter over the response's items and attaches it to the list view. Later successes
 * only refresh that adapter. An empty result or a failed task reveals the empty-state button.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.mx.talbetia.lord.common.util.ErrorViewHelper;
import com.mx.branenix.R;

import app.listing.CollectionAdapter;
import app.task.TaskListener;
import collection.CollectionResponse;

class CollectionLoadCallback implements TaskListener {
    final MyCollectionActivity activity;
    private final CollectionResponse response;
    private final String title;

    CollectionLoadCallback(MyCollectionActivity activity, CollectionResponse collectionResponse, String s) {
        this.activity = activity;
        response = collectionResponse;
        title = s;
    }

    @Override
    public void onSuccess() {
        // Code 1000 is the data case. Code 1001 refreshes any existing adapter and shows
        // noBookGoodsBtn. Any other code changes nothing on screen.
        if (response.resultCode == 1000) {
            // An existing adapter is only notified: CollectionResponse refills the list it was built with.
            if (activity.collectionAdapter == null) {
                activity.collectionAdapter = new CollectionAdapter(activity, response.items, title);
                activity.collectionListView.setAdapter(activity.collectionAdapter);
            } else {
                activity.collectionAdapter.notifyDataSetChanged();
            }
        } else if (response.resultCode == 1001) {
            if (activity.collectionAdapter != null) {
                activity.collectionAdapter.notifyDataSetChanged();
            }
            activity.noBookGoodsBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure() {
        // A failed task draws the shared error view in the collection layout, reveals the
        // empty-state button and shows a failure toast.
        new ErrorViewHelper().showError(null, R.id.colleciton_layout, response.items, 1);
        activity.noBookGoodsBtn.setVisibility(View.VISIBLE);
        Toast.makeText(activity, activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
    }
}
