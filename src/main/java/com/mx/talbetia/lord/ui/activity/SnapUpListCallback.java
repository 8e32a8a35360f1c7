/*
 * Receives the BUYEARLY task's outcome for StartSnapUpActivity and updates that screen's list view
 * through the activity's package-visible field.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;

import app.config.AppState;
import app.task.TaskListener;
import app.task3.BuyEarlyTask;

import com.mx.branenix.R;

/**
 * Binds AppState.earlyBuyItems to the flash-sale list, or hides the list when it is empty.
 */
class SnapUpListCallback implements TaskListener {
    final StartSnapUpActivity activity;
    private final BuyEarlyTask task;

    SnapUpListCallback(StartSnapUpActivity activity, BuyEarlyTask task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void onSuccess() {
        // Only result code 1000 with a non-empty list shows rows; any other code or an empty list
        // hides the view. The adapter gets a copy of AppState.earlyBuyItems, so later changes to
        // the shared list do not reach the rows already shown.
        if (task.resultCode == 1000 && AppState.earlyBuyItems != null && AppState.earlyBuyItems.size() != 0) {
            activity.snapUpListView.setVisibility(View.VISIBLE);
            activity.snapUpListView.setAdapter(new StartSnapUpAdapter(activity,
                    new ArrayList<LinkedTreeMap<String, Object>>(AppState.earlyBuyItems)));
        } else {
            activity.snapUpListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure() {
        // Failure only shows a toast; the list keeps whatever visibility and rows it had.
        Toast.makeText(activity, activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
    }
}
