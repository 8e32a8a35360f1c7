/*
 * Turns a finished AddressTask into view and adapter changes on the AddressActivity that owns the
 * list. Code 1000 shows the list and attaches a newly built AddressAdapter over the task's
 * results. Code 1001 shows the empty view and clears the result list in place. Any other code
 * leaves the screen unchanged. onFailure hands the task's list to ErrorViewHelper.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;

import address.AddressTask;
import app.task.TaskListener;
import com.mx.talbetia.lord.common.util.ErrorViewHelper;
import com.mx.branenix.R;
import app.listing.AddressAdapter;

/**
 * Task listener for the address list; onSuccess fills or empties the list by result code.
 */
class AddressListCallback implements TaskListener {
    private final AddressTask task;
    final AddressActivity activity;

    AddressListCallback(AddressActivity adapter, AddressTask paramAddressTask) {
        this.activity = adapter;
        this.task = paramAddressTask;
    }

    @Override
    public void onSuccess() {
        if (this.task.resultCode == 1000) {
            this.activity.emptyView.setVisibility(View.GONE);
            this.activity.addressListView.setVisibility(View.VISIBLE);
            // Only a non-null filterType equal to "0" takes the else branch, which also passes the
            // activity's selectedAddressId to the adapter. A null filterType, or any other value,
            // builds the two-argument adapter.
            if ((this.activity.filterType == null) || (!this.activity.filterType.equals("0"))) {
                this.activity.addressAdapter = new AddressAdapter(
                        this.activity, this.task.resultList);
                this.activity.addressListView.setAdapter(
                        this.activity.addressAdapter);
            } else {
                this.activity.addressAdapter = new AddressAdapter(this.activity, this.task.resultList, this.activity.selectedAddressId);
                this.activity.addressListView.setAdapter(this.activity.addressAdapter);
            }
        } else if (this.task.resultCode == 1001) {
            this.activity.emptyView.setVisibility(View.VISIBLE);
            this.activity.addressListView.setVisibility(View.GONE);
            // Empties the task's list object itself rather than replacing it. The adapter already
            // on the activity, if there is one, is then told to redraw.
            if (this.task.resultList != null)
                this.task.resultList.removeAll(this.task.resultList);
            if (this.activity.addressAdapter != null)
                this.activity.addressAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure() {
        // The address_layout id, the task's list and 1 are passed to ErrorViewHelper, which
        // decides what error view to show.
        new ErrorViewHelper().showError(null, R.id.address_layout, this.task.resultList, 1);
    }
}
