/*
 * Fills the order-confirmation screen from the checkout task's result map. A returned address
 * becomes the selected address, and its receiver, phone and text are shown while its "aid" is
 * stored as addressId. A "kd" value is read into pointsDiscount, then the three price lines are
 * written. Activity fields the result does not supply keep their earlier values.
 */
package com.mx.talbetia.lord.ui.activity;

import com.mx.branenix.R;

import app.task.TaskListener;
import app.task3.CheckOrderTask2;
import com.google.gson.internal.LinkedTreeMap;

class CheckoutLoadCallback implements TaskListener
{
    final MyCheckOrderActivity activity;
    private final CheckOrderTask2 result;

    CheckoutLoadCallback(MyCheckOrderActivity activity, CheckOrderTask2 checkTask)
    {
        this.activity = activity;
        result = checkTask;
    }

    @Override
    public void onSuccess()
    {

        if (result.result != null && result.result.get("address") != null && !result.result.get("address").equals(""))
        {
            // A non-empty "address" replaces selectedAddress; if it is absent, the address chosen
            // earlier stays and is still shown below.
            activity.selectedAddress = (LinkedTreeMap) result.result.get("address");
        }

        if (activity.selectedAddress != null && !activity.selectedAddress.equals(""))
        {
            activity.nameView.setText("\t" + (String) activity.selectedAddress.get("receiver"));
            activity.phoneView.setText("\t" + (String) activity.selectedAddress.get("phone"));
            activity.addressView.setText((CharSequence) activity.selectedAddress.get("address"));
            activity.addressId = (String) activity.selectedAddress.get("aid");
        }

        if (result.result != null && result.result.get("kd") != null && !result.result.get("kd").equals(""))
        {
            // The value goes through toString, so "kd" may arrive as a number or a string; a
            // non-numeric string throws NumberFormatException out of onSuccess.
            activity.pointsDiscount = Float.parseFloat(result.result.get("kd").toString());
        }

        activity.freightView.setText(activity.getResources().getString(R.string.currency_symbol) + activity.priceFormat.format(activity.pointsDiscount));
        activity.orderPriceView.setText(activity.getResources().getString(R.string.currency_symbol) + activity.priceFormat.format(activity.goodsSum));
        // Example: goodsSum 50 and kd 8 give an order price of 50, a freight line of 8 and a total
        // of 58. Each value is formatted with priceFormat and prefixed by the currency symbol.
        activity.totalSumView.setText(activity.getResources().getString(R.string.currency_symbol) + activity.priceFormat.format(activity.goodsSum + activity.pointsDiscount));
    }

    @Override
    public void onFailure()
    {

    }
}
