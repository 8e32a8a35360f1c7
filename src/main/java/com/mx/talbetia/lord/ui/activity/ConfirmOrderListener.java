/*
 * Confirm button of the order dialog: it dismisses the dialog, then submits the order using the
 * remark, goods list, address id and pay type that the activity holds at the moment of the click.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;

class ConfirmOrderListener implements DialogInterface.OnClickListener {
    final MyCheckOrderActivity activity;

    ConfirmOrderListener(MyCheckOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.submitOrder(activity.remark, activity.orderGoodsList, activity.addressId, activity.payType);
    }
}
