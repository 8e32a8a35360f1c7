/*
 * Fills the address edit form once an address-detail task reports success, copying receiver, phone
 * and address from the result's data map into the activity's inputs. On failure it shows a short
 * toast instead.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import app.task.TaskListener;
import com.mx.branenix.R;
import db.AddressDetailResult;

class AddressLoadCallback implements TaskListener {
    private final AddressDetailResult result;
    final AddressEditActivity activity;

    AddressLoadCallback(AddressEditActivity activity, AddressDetailResult result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void onSuccess() {
        activity.receiverInput.setText(result.data.get("receiver"));
        activity.phoneInput.setText(result.data.get("phone"));
        activity.addressInput.setText(result.data.get("address"));
        // This only ever turns the checkbox on, so any value other than "1" leaves it as it was.
        // The "isdefault" entry must be present, because equals is called on it.
        if (result.data.get("isdefault").equals("1")) {
            activity.defaultCheckBox.setChecked(true);
        }
    }

    @Override
    public void onFailure() {
        Toast.makeText(activity, activity.getResources().getString(R.string.failed_get_address), Toast.LENGTH_SHORT).show();
    }
}
