/*
 * Fills MyOrderDetailActivity from an OrderInfoTask whose data map holds an "order" map and a
 * "goods" list. onSuccess stores both on the activity and binds the goods to the list adapter. It
 * then reads the order fields to set the receiver, store, payment, status and price views, and to
 * show or hide the submit, confirm-receipt and cancel buttons. Each field is used only when it is
 * present and not equal to "", so a missing field leaves its view as it was. The method ends by
 * passing the order's uid to loadShopInMall.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.Toast;

import app.listing.OrderCheckAdapter;
import com.google.gson.internal.LinkedTreeMap;
import app.task.TaskListener;
import app.task3.OrderInfoTask;
import com.mx.branenix.R;

import java.util.ArrayList;

class OrderDetailLoadCallback implements TaskListener {
    @Override
    public void onSuccess() {
        // order and goodsList are replaced only when the task returned them; otherwise they keep
        // their earlier value, which may be null on the first load.
        if (!(this.result.data == null || this.result.data.size() == 0 || this.result.data.get("order") == null || this.result.data.get("order").equals(""))) {
            // The casts assume "order" holds a LinkedTreeMap and "goods" an ArrayList; any other
            // type throws ClassCastException.
            activity.order = (LinkedTreeMap) this.result.data.get("order");
        }
        if (!(this.result.data == null || this.result.data.size() == 0 || this.result.data.get("goods") == null || this.result.data.get("goods").equals(""))) {
            activity.goodsList = (ArrayList) this.result.data.get("goods");
        }
        // The adapter is created once with the goodsList of that moment; on later loads it is only
        // notified and is not handed the new list.
        if (activity.adapter == null) {
            activity.adapter = new OrderCheckAdapter(activity, activity.goodsList);
            activity.detailListView.setAdapter(activity.adapter);
        } else {
            activity.adapter.notifyDataSetChanged();
        }
        // payOrderId is set on every load, to "" when there is no oid, so an older order id never
        // carries over.
        if (activity.order == null || activity.order.size() == 0 || activity.order.get("oid") == null || activity.order.get("oid").equals("")) {
            activity.payOrderId = "";
        } else {
            activity.payOrderId = ((Object) activity.order.get("oid")).toString();
        }
        if (!(activity.order == null || activity.order.size() == 0 || activity.order.get("receiver") == null || activity.order.get("receiver").equals(""))) {
            // A leading tab is put before the receiver name and the phone number, but not before
            // the address.
            activity.nameView.setText("\t" + ((Object) activity.order.get("receiver")).toString());
        }
        if (!(activity.order == null || activity.order.size() == 0 || activity.order.get("phone") == null || activity.order.get("phone").equals(""))) {
            activity.phoneView.setText("\t" + ((Object) activity.order.get("phone")).toString());
        }
        if (!(activity.order == null || activity.order.size() == 0 || activity.order.get("address") == null || activity.order.get("address").equals(""))) {
            activity.addressView.setText("" + ((Object) activity.order.get("address")).toString());
        }
        if (!(activity.order == null || activity.order.size() == 0 || activity.order.get("pic") == null || activity.order.get("pic").equals(""))) {
            activity.loadImage(((LinkedTreeMap) activity.order).get("pic").toString(), activity.storeLogoView);
        }
        if (!(activity.order == null || activity.order.size() == 0 || activity.order.get("app_name") == null || activity.order.get("app_name").equals(""))) {
            activity.storeNameView.setText(((LinkedTreeMap) activity.order).get("app_name").toString());
        }
        if (!(activity.order == null || activity.order.size() == 0 || activity.order.get("order_code") == null || activity.order.get("order_code").equals(""))) {
            activity.orderNumView.setText(((LinkedTreeMap) activity.order).get("order_code").toString());
        }
        if (!(activity.order == null || activity.order.size() == 0 || activity.order.get("type") == null || activity.order.get("type").equals(""))) {
            // type "0" gets the not-paid background, "1" or "2" the paid one, and any other value
            // falls back to not-paid.
            if (((LinkedTreeMap) activity.order).get("type").equals("0")) {
                activity.paymentResultView.setBackgroundResource(R.drawable.not_paying);
            } else if (((LinkedTreeMap) activity.order).get("type").equals("1") || ((LinkedTreeMap) activity.order).get("type").equals("2")) {
                activity.paymentResultView.setBackgroundResource(R.drawable.has_paying);
            } else {
                activity.paymentResultView.setBackgroundResource(R.drawable.not_paying);
            }
        }
        if (!(activity.order == null || activity.order.size() == 0 || activity.order.get("paytype") == null || activity.order.get("paytype").equals(""))) {
            // paytype "1" shows the cash-on-delivery icon and text, "2" or "3" the Alipay ones and
            // "4" the WeChat Pay ones; any other value leaves the pay-way view unchanged.
            if (((LinkedTreeMap) activity.order).get("paytype").equals("1")) {
                activity.setLeftDrawable(activity.payWayView, R.drawable.daopay);
                activity.payWayView.setText(activity.getResources().getString(R.string.cash_on_delivery));
            } else if (((LinkedTreeMap) activity.order).get("paytype").equals("2") || ((LinkedTreeMap) activity.order).get("paytype").equals("3")) {
                activity.setLeftDrawable(activity.payWayView, R.drawable.alipay);
                activity.payWayView.setText(activity.getResources().getString(R.string.alipay));
            } else if (((LinkedTreeMap) activity.order).get("paytype").equals("4")) {
                activity.setLeftDrawable(activity.payWayView, R.drawable.wechat_log);
                activity.payWayView.setText(activity.getResources().getString(R.string.wx_pay));
            }
        }
        if (!(activity.order == null || activity.order.size() == 0 || activity.order.get("mstatus") == null || activity.order.get("mstatus").equals(""))) {
            // For mstatus "1", the submit button and payWay are set only when type is "0"; for any
            // other type they keep their earlier values. In that case paytype "2" or "3" picks
            // Alipay and "4" picks WeChat Pay. Both show the submit button and switch the status
            // text to waiting-for-payment. A null or other paytype hides the button and sets
            // payWay to cash on delivery, which CashOnDeliveryCallback checks.
            if (((LinkedTreeMap) activity.order).get("mstatus").equals("1")) {
                activity.orderStatusView.setText(activity.getResources().getString(R.string.send_the_goods));
                // Equivalent to type being non-null and equal to "0".
                if (!(((LinkedTreeMap) activity.order).get("type") == null || !((LinkedTreeMap) activity.order).get("type").equals("0"))) {
                    if (((LinkedTreeMap) activity.order).get("paytype") == null || (!((LinkedTreeMap) activity.order).get("paytype").equals("2") && !((LinkedTreeMap) activity.order).get("paytype").equals("3"))) {
                        if (((LinkedTreeMap) activity.order).get("paytype") == null || !((LinkedTreeMap) activity.order).get("paytype").equals("4")) {
                            activity.submitOrderButton.setVisibility(View.GONE);
                            activity.payWay = activity.getResources().getString(R.string.cash_on_delivery);
                        } else {
                            activity.submitOrderButton.setVisibility(View.VISIBLE);
                            activity.payWay = activity.getResources().getString(R.string.wx_pay);
                            activity.orderStatusView.setText(activity.getResources().getString(R.string.waiting_for_payment));
                        }
                    } else {
                        activity.submitOrderButton.setVisibility(View.VISIBLE);
                        activity.payWay = activity.getResources().getString(R.string.alipay);
                        activity.orderStatusView.setText(activity.getResources().getString(R.string.waiting_for_payment));
                    }
                }
            } else if (((LinkedTreeMap) activity.order).get("mstatus").equals("2")) {
                activity.orderStatusView.setText(activity.getResources().getString(R.string.the_delivery_of));
                if (!(((LinkedTreeMap) activity.order).get("type") == null || !((LinkedTreeMap) activity.order).get("type").equals("0"))) {
                    if (((LinkedTreeMap) activity.order).get("paytype") == null || (!((LinkedTreeMap) activity.order).get("paytype").equals("2") && !((LinkedTreeMap) activity.order).get("paytype").equals("3"))) {
                        if (((LinkedTreeMap) activity.order).get("paytype") == null || !((LinkedTreeMap) activity.order).get("paytype").equals("4")) {
                            activity.submitOrderButton.setVisibility(View.GONE);
                            activity.payWay = activity.getResources().getString(R.string.cash_on_delivery);
                        } else {
                            activity.submitOrderButton.setVisibility(View.VISIBLE);
                            activity.payWay = activity.getResources().getString(R.string.wx_pay);
                        }
                    } else {
                        activity.submitOrderButton.setVisibility(View.VISIBLE);
                        activity.payWay = activity.getResources().getString(R.string.alipay);
                    }
                }
            } else if (((LinkedTreeMap) activity.order).get("mstatus").equals("0")) {
                activity.orderStatusView.setText(activity.getResources().getString(R.string.become_invalid));
                activity.submitOrderButton.setVisibility(View.GONE);
            } else {
                activity.orderStatusView.setText(activity.getResources().getString(R.string.the_deal));
                activity.submitOrderButton.setVisibility(View.GONE);
            }
            // Confirm receipt is shown only for mstatus "2". With a paytype other than "2" it is
            // always shown; with paytype "2" it needs type "1" or "2". Example: mstatus "2",
            // paytype "2" and type "0" hide it.
            if (((LinkedTreeMap) activity.order).get("mstatus").equals("2")) {
                if (((LinkedTreeMap) activity.order).get("paytype") == null || !((LinkedTreeMap) activity.order).get("paytype").equals("2")) {
                    activity.confirmReceiptButton.setVisibility(View.VISIBLE);
                } else if (((LinkedTreeMap) activity.order).get("type") == null) {
                    activity.confirmReceiptButton.setVisibility(View.GONE);
                } else if (((LinkedTreeMap) activity.order).get("type").equals("1") || ((LinkedTreeMap) activity.order).get("type").equals("2")) {
                    activity.confirmReceiptButton.setVisibility(View.VISIBLE);
                } else {
                    activity.confirmReceiptButton.setVisibility(View.GONE);
                }
            } else {
                activity.confirmReceiptButton.setVisibility(View.GONE);
            }
            // Cancel is offered only for mstatus "1" with a type that is not null, "1" or "2", for
            // example "0".
            if (((LinkedTreeMap) activity.order).get("mstatus").equals("1")) {
                if (((LinkedTreeMap) activity.order).get("type") == null || ((LinkedTreeMap) activity.order).get("type").equals("1") || ((LinkedTreeMap) activity.order).get("type").equals("2")) {
                    activity.cancelOrderButton.setVisibility(View.GONE);
                } else {
                    activity.cancelOrderButton.setVisibility(View.VISIBLE);
                }
            } else {
                activity.cancelOrderButton.setVisibility(View.GONE);
            }
        }
        // Both prices stay 0 when the order or its fields are missing; a sum or kd that is not a
        // number makes Float.valueOf throw NumberFormatException.
        float allPrice = 0.0f;
        float freight = 0.0f;
        if (!(activity.order == null || activity.order.size() == 0)) {
            if (activity.order.get("sum") == null || ((LinkedTreeMap) activity.order).get("sum").equals("")) {
                allPrice = 0.0f;
            } else {
                allPrice = Float.valueOf(((LinkedTreeMap) activity.order).get("sum").toString()).floatValue();
            }
            if (!(activity.order.get("kd") == null || ((LinkedTreeMap) activity.order).get("kd").equals(""))) {
                freight = Float.valueOf(((LinkedTreeMap) activity.order).get("kd").toString()).floatValue();
            }
        }
        // The order sum includes the freight charge
        float goodsPrice = allPrice - freight;
        activity.freightView.setText(new StringBuilder(String.valueOf(activity.getResources().getString(R.string.currency_symbol))).append(activity.priceFormat.format((double) freight)).toString());
        // Example: sum "25" and kd "5" show goods 20.00 and total 25.00. When goodsPrice is zero
        // or below, for instance with sum missing and kd "5", goods shows "0.00" and the total
        // shows the freight, 5.00, instead of the sum.
        if (goodsPrice > 0.0f) {
            activity.orderPriceView.setText(new StringBuilder(String.valueOf(activity.getResources().getString(R.string.currency_symbol))).append(activity.priceFormat.format((double) goodsPrice)).toString());
            activity.totalSumView.setText(new StringBuilder(String.valueOf(activity.getResources().getString(R.string.currency_symbol))).append(activity.priceFormat.format((double) allPrice)).toString());
        } else {
            activity.orderPriceView.setText(new StringBuilder(String.valueOf(activity.getResources().getString(R.string.currency_symbol))).append("0.00").toString());
            activity.totalSumView.setText(new StringBuilder(String.valueOf(activity.getResources().getString(R.string.currency_symbol))).append(activity.priceFormat.format((double) freight)).toString());
        }
        if (!(activity.order == null || activity.order.size() == 0 || activity.order.get("addtime") == null || activity.order.get("addtime").equals(""))) {
            activity.orderTimeView.setText("" + ((Object) activity.order.get("addtime")).toString());
        }
        // With no description the message view is hidden and noTextView is shown in its place.
        if (activity.order == null || activity.order.size() == 0 || activity.order.get("description") == null || activity.order.get("description").equals("")) {
            activity.leaveMsgView.setVisibility(View.GONE);
            activity.noTextView.setVisibility(View.VISIBLE);
        } else {
            activity.leaveMsgView.setVisibility(View.VISIBLE);
            activity.noTextView.setVisibility(View.GONE);
            activity.leaveMsgView.setText(((LinkedTreeMap) activity.order).get("description").toString());
        }
        // Unlike the other checks this one skips the size test; on an empty map get returns null,
        // so the call is still skipped.
        if (!(activity.order == null || activity.order.get("uid") == null || activity.order.get("uid").equals(""))) {
            activity.loadShopInMall(activity.order.get("uid").toString());
        }
    }

    @Override
    public void onFailure() {
        // On failure a first-time adapter is built with a null goods list, while an existing
        // adapter is only notified and keeps its current rows.
        if (activity.adapter == null) {
            activity.adapter = new OrderCheckAdapter(activity, null);
            activity.detailListView.setAdapter(activity.adapter);
        } else {
            activity.adapter.notifyDataSetChanged();
        }
        Toast.makeText(activity, activity.getResources().getString(R.string.dont_have_order), Toast.LENGTH_SHORT).show();
    }

    final MyOrderDetailActivity activity;
    private final OrderInfoTask result;

    OrderDetailLoadCallback(MyOrderDetailActivity activity, OrderInfoTask result) {
        this.activity = activity;
        this.result= result;
    }
}
