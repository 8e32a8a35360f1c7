/*
 * Turns the order-submit task's result into the next checkout step. On code 1000 it stores the
 * order id and source tag on the activity, then branches on the payment label. Alipay starts an
 * AlipayPayer with the title, description, order number and amount. Cash on delivery confirms the
 * order and closes the screen. WeChat puts the order into AppState and passes it to WXPayHelper
 * when the WeChat app is available. Other known codes each show their own error toast.
 */
package com.mx.talbetia.lord.ui.activity;

import android.util.Log;
import android.widget.Toast;

import com.mx.branenix.R;

import com.mx.talbetia.lord.common.util.ToastUtil;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.net.ApiUrls;
import app.task.TaskListener;
import app.config.AppState;
import com.mx.talbetia.sdk.wxpay.WXPayChecker;
import com.mx.talbetia.sdk.wxpay.WXPayHelper;
import alipay.AlipayPayer;

/**
 * Task listener for the order-submit request; onSuccess reads the finished task's result and
 * branches on the chosen payment label, onFailure only reports failure.
 */
class OrderSubmitCallback implements TaskListener {
    final MyCheckOrderActivity activity;
    private final String payType;

    OrderSubmitCallback(MyCheckOrderActivity activity, String pType) {
        this.activity = activity;
        payType = pType;
    }

    @Override
    public void onSuccess() {
        // The result is read from activity.submitTask, not from a field of this listener, so that
        // field must hold the task that just finished.
        if (activity.submitTask.resultCode == 1000) {
            if(null != activity.submitTask.orderId && !activity.submitTask.orderId.equals("")) {
                // sourceTag is updated only when an order id comes back. Without an id, orderCode
                // becomes "0" and sourceTag keeps whatever it held before.
                activity.orderCode = activity.submitTask.orderId;
                activity.sourceTag = activity.submitTask.source;
            }else{
                activity.orderCode = "0";
            }

            // payType is compared with the localized string resource for each method, so it must
            // hold the exact label text. A value that matches none of the three leaves the order
            // submitted with no further step.
            if (payType.equals(activity.getResources().getString(R.string.alipay))) {

                // A null, empty or exactly "0" amount blocks payment and shows the zero-price
                // toast. A value such as "0.00" passes this check.
                if (null != activity.submitTask.amount && !activity.submitTask.amount.equals("") && !activity.submitTask.amount.equals("0")) {

                    String sourceTypeName = "商品标题";

                    // The title starts as a fixed literal and is replaced by the first item's
                    // non-empty name. Only item 0 is read, so an order with several items is named
                    // after the first one.
                    if (null != activity.goodsItems && activity.goodsItems.get(0).get("name") != null && !activity.goodsItems.get(0).get("name").toString().equals("")) {
                        sourceTypeName = activity.goodsItems.get(0).get("name").toString();
                    }

                    String detailed = sourceTypeName;
                    // A missing or empty description falls back to the item title.
                    if (activity.goodsItems.get(0).get("description") != null && !activity.goodsItems.get(0).get("description").toString().equals("")) {
                        detailed = activity.goodsItems.get(0).get("description").toString();
                    }

                    // These checks repeat the orderId and amount tests with "0" as the fallback.
                    // Amount is already known to be non-empty here, so price is always the
                    // returned amount.
                    String orderNum= "0";
                    if (null != activity.submitTask.orderId && !activity.submitTask.orderId.equals("")) {
                        orderNum = activity.submitTask.orderId;
                    }

                    String price = "0"; //总金额
                    if (null != activity.submitTask.amount && !activity.submitTask.amount.equals("")) {
                        price = activity.submitTask.amount;
                    }

                    // The payer receives the activity's payHandler to send its result back, along
                    // with the user id and the order-list URL.
                    AlipayPayer payer = new AlipayPayer(activity, activity.payHandler, orderNum, sourceTypeName, detailed,
                            price, activity.uid, ApiUrls.mallOrderListUrl);

                    payer.pay();


                } else {
                    Toast.makeText(activity, activity.getResources().getString(com.mx.branenix.R.string.price_zero_submitted_invalid), Toast.LENGTH_SHORT).show();
                }
            } else if (payType.equals(activity.getResources().getString(com.mx.branenix.R.string.cash_on_delivery))) {
                Toast.makeText(activity, activity.getResources().getString(com.mx.branenix.R.string.order_submitted_successfully), Toast.LENGTH_SHORT).show();
                activity.finish();
            } else if (payType.equals(activity.getResources().getString(com.mx.branenix.R.string.wx_pay))) {

                //wxpay
                activity.wxApi = WXAPIFactory.createWXAPI(activity, null);
                // A new WeChat API object is created on each submit and stored on the activity
                // before the availability check.
                boolean isSupportWX =  WXPayChecker.checkWXAvailable(activity,activity.wxApi);

                if (isSupportWX) {
                    // The WeChat flow receives the order through static AppState fields: sourceTag
                    // as the pay order id, the task's order id and amount, and the first item's
                    // name.
                    AppState.wxPayOrderId = activity.sourceTag;
                    AppState.wxPayOrderCode = activity.submitTask.orderId; //订单号
                    AppState.wxPayAmount = activity.submitTask.amount; //总金额
                    AppState.wxPayGoodsName = activity.goodsItems.get(0).get("name").toString();
                    Log.i("string_List","--CHECK_ORDER_LIST---"+activity.goodsItems);



                    // WXPayHelper receives sourceTag and checkHandler, so results on this path go
                    // to checkHandler rather than payHandler.
                    WXPayHelper wx = new WXPayHelper(activity,activity.sourceTag,activity.checkHandler,"WXPAY",ApiUrls.wxPayUrl);
                    wx.submitOrder();
                }else{
                    ToastUtil.show(activity.getApplicationContext(),"未检测到微信，请安装微信后重试");
                }

            }
        } else if (activity.submitTask.resultCode == 1002) {
            // Codes 1002, 1005 and 1006 use long toasts and 1001 a short one. Any other code that
            // is not 1000 ends without feedback.
            Toast.makeText(activity, activity.getResources().getString(com.mx.branenix.R.string.not_enough_integral), Toast.LENGTH_LONG).show();
        } else if (activity.submitTask.resultCode == 1001) {
            Toast.makeText(activity, activity.getResources().getString(com.mx.branenix.R.string.orders_submitted_fail), Toast.LENGTH_SHORT).show();
        }else if (activity.submitTask.resultCode == 1005) {
            Toast.makeText(activity, activity.getResources().getString(com.mx.branenix.R.string.inventory_not_enough), Toast.LENGTH_LONG).show();
        }else if (activity.submitTask.resultCode == 1006) {
            Toast.makeText(activity, activity.getResources().getString(com.mx.branenix.R.string.qmjifen_not_enough), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure() {
        // A failed task shows the same message as code 1001.
        Toast.makeText(activity, activity.getResources().getString(com.mx.branenix.R.string.orders_submitted_fail), Toast.LENGTH_SHORT).show();
    }
}
