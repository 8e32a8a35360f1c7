/*
 * Fills MyOrderActivity's order list from an OrderListTask. resultCode 1000 shows the list and
 * hides the no-order button, 1001 does the reverse, and a failed task shows an error view and a
 * toast.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.Toast;

import app.listing.OrderListAdapter;
import app.task.TaskListener;
import app.task3.OrderListTask;
import com.mx.talbetia.lord.common.util.ErrorViewHelper;
import com.mx.branenix.R;

class LoadOrderCallback implements TaskListener {
    @Override
    public void onSuccess() {
        // orders is replaced before the code is checked, so it takes the task's list even for 1001
        // or any other code.
        activity.orders = this.result.orderList;
        if (this.result.resultCode == 1000) {
            activity.noOrderButton.setVisibility(View.GONE);
            activity.orderListView.setVisibility(View.VISIBLE);
            // The adapter is built once from the orders list of that moment; later loads only call
            // notifyDataSetChanged and do not pass the new list to it.
            if (activity.orderAdapter == null) {
                activity.orderAdapter = new OrderListAdapter(activity, activity.orders);
                activity.orderListView.setAdapter(activity.orderAdapter);
            } else {
                activity.orderAdapter.notifyDataSetChanged();
            }
        } else if (this.result.resultCode == 1001) {
            activity.noOrderButton.setVisibility(View.VISIBLE);
            activity.orderListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure() {
        new ErrorViewHelper().showError(null, R.id.my_order_layout, activity.orders, 1);
        Toast.makeText(activity, activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
    }

    final MyOrderActivity activity;
    private final OrderListTask result;

    LoadOrderCallback(MyOrderActivity activity, OrderListTask result) {
        this.activity = activity;
        this.result = result;
    }
}
