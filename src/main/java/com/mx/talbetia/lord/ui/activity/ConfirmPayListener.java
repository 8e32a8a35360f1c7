/*
 * Confirms payment from a dialog: it dismisses the dialog, then submits the order with the
 * activity's current shopId, goodsCount and payType, so those must be set before the click.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;

class ConfirmPayListener implements DialogInterface.OnClickListener {

    final MyPBCheckOrderActivity activity;
    ConfirmPayListener(MyPBCheckOrderActivity paramMyPBCheckOrderActivity) {
        activity=paramMyPBCheckOrderActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.submitOrder(activity.shopId,activity.goodsCount,activity.payType);
    }
}
