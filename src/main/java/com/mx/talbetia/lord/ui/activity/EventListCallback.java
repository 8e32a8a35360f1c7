/*
 * Shows the mall event list from a finished list task. On code 1000 with a non-empty list, it
 * builds a new MallEventAdapter every time and sets it on the list view. An empty list or code
 * 1001 hides the list. Other codes do nothing, and failure shows a toast.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.mx.branenix.R;

import app.listing.MallEventAdapter;
import app.task.TaskListener;
import app.task3.GetMallEventListTask;

class EventListCallback implements TaskListener {

    final MallEventListActivity activity;
    private final GetMallEventListTask result;

    EventListCallback(MallEventListActivity activity, GetMallEventListTask result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void onSuccess() {
        if (this.result.resultCode == 1000) {

            MallEventAdapter adapter;

            if (this.result.resultList != null && this.result.resultList.size() != 0) {
                adapter = new MallEventAdapter(this.activity, this.result.resultList);
                this.activity.eventListView.setAdapter(adapter);
            } else {
                // Nothing in this class makes the list visible again once it is hidden.
                this.activity.eventListView.setVisibility(View.GONE);
            }
        } else if (this.result.resultCode == 1001) {
            this.activity.eventListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure() {
        Toast.makeText(this.activity, this.activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
    }
}
