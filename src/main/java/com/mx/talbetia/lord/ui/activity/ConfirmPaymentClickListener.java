/*
 * Dismisses the dialog, then calls saveAddress with the activity's current remark, shopId,
 * spareText1 and addressId; shopId is filled by PBCheckOrderCallback from the "bid" field.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;

class ConfirmPaymentClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.saveAddress(activity.remark, activity.shopId, activity.spareText1, activity.addressId);
    }

    final MyPBCheckOrderActivity activity;
    ConfirmPaymentClickListener(MyPBCheckOrderActivity activity) {
        this.activity = activity;
    }
}
