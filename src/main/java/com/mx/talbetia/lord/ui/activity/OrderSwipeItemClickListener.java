/*
 * Handles a tap on an order row's swipe-menu button by choosing delete or open-detail from that
 * order's "mstatus" value.
 */
package com.mx.talbetia.lord.ui.activity;

import com.mx.talbetia.lord.common.util.swipemenulistview.SwipeMenu;
import com.mx.talbetia.lord.common.util.swipemenulistview.SwipeMenuListView;

class OrderSwipeItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {
    final MyOrderActivity activity;

    OrderSwipeItemClickListener(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
        // Status "0" deletes the order, and "1" or "2" open its detail. Every other case also
        // calls deleteOrder, including a null or empty order list, a missing status or any other
        // value. The tapped menu index is ignored.
        if (activity.orders != null && activity.orders.size() != 0 && activity.orders.get(position).get("mstatus") != null && activity.orders.get(position).get("mstatus").equals("0")) {
            activity.deleteOrder(position);
        } else if (activity.orders != null && activity.orders.size() != 0 && activity.orders.get(position).get("mstatus") != null && activity.orders.get(position).get("mstatus").equals("1")) {
            activity.openOrderDetail(position);
        } else if (activity.orders != null && activity.orders.size() != 0 && activity.orders.get(position).get("mstatus") != null && activity.orders.get(position).get("mstatus").equals("2")) {
            activity.openOrderDetail(position);
        } else {
            activity.deleteOrder(position);
        }
    }
}
