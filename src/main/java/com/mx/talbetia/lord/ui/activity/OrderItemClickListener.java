/*
 * Handles taps on the order list by playing a 0.95-scale click animation on the tapped row and
 * opening the detail for that position.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.mx.talbetia.lord.ui.view.ViewAnimator;

class OrderItemClickListener implements AdapterView.OnItemClickListener {
    final MyOrderActivity activity;

    OrderItemClickListener(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
        ViewAnimator.animateClick(view, 0.95f);
        activity.openOrderDetail(position);
    }
}
