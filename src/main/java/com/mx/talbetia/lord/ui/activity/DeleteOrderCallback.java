/*
 * Applies the result of deleting one order from MyOrderActivity's list. On resultCode 1000 the
 * order at the captured position is removed and the adapter is refreshed; any other code shows the
 * failure toast.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import app.task.TaskListener;
import app.task3.GetEventListTask;
import com.mx.branenix.R;

class DeleteOrderCallback implements TaskListener {
    @Override
    public void onSuccess() {
        if (this.task.resultCode == 1000) {
            // position was fixed when this callback was built, so it must still index the same
            // entry in orders; List.remove(int) throws if it is out of range.
            activity.orders.remove(position);
            activity.orderAdapter.notifyDataSetChanged();
            Toast.makeText(activity, activity.getResources().getString(R.string.delete_success), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.delete_failed), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure() {
        // onFailure only ever shows the failure toast here; success is handled in onSuccess.
        Toast.makeText(activity, activity.getResources().getString(R.string.delete_failed), Toast.LENGTH_SHORT).show();
    }

    final MyOrderActivity activity;
    private final GetEventListTask task;
    private final int position;

    DeleteOrderCallback(MyOrderActivity activity, GetEventListTask task, int position) {
        this.activity = activity;
        this.task = task;
        this.position = position;
    }
}
