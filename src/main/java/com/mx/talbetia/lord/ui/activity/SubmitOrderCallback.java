/*
 * Acts on the order-submission response. On result code 1000 with a positive price, it stores the
 * order id and code, then starts payment for the chosen payType through Alipay, WeChat Pay or the
 * balance. Codes 1001 to 1003, and failures, show the matching error toast.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import alipay.AlipayPayer;
import app.net.ApiUrls;
import app.task.TaskListener;
import app.task3.CheckOrderTask;
import com.mx.talbetia.sdk.wxpay.WXPayHelper;
import com.mx.branenix.R;

class SubmitOrderCallback implements TaskListener {
    final MyPBCheckOrderActivity activity;
    private final CheckOrderTask response;
    /**
     * payType is captured when the callback is built, so a later radio change does not affect this
     * order.
     */
    private final String payType;
    SubmitOrderCallback(MyPBCheckOrderActivity paramMyPBCheckOrderActivity, CheckOrderTask paramCheckOrderTask, String paramString) {
        activity=paramMyPBCheckOrderActivity;
        response=paramCheckOrderTask;
        payType=paramString;
    }


    /**
     * onFailure shows the generic submit-failure toast. The resultCode branches in onSuccess handle
     * their own messages.
     */
    @Override
    public void onFailure() {
        Toast.makeText(activity,activity.getResources().getString(R.string.orders_submitted_fail), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess() {
        String price;
        if (response.resultCode==1000){//提交订单成功
            if(response.result!=null&&!response.result.equals("")){
                // price must parse to a value above 0. A price such as "0" or "-1" shows the
                // zero-price message and starts no payment, and a non-numeric price makes
                // parseFloat throw.
                if(response.result.get("price")!=null&&!response.result.get("price").equals("")&&(Float.parseFloat(response.result.get("price").toString()))>0){
                    price=response.result.get("price").toString();
                    if(response.result.get("id")!=null&&!response.result.get("id").equals("")){
                        activity.payOrderId=response.result.get("id").toString();
                    }
                    if(response.result.get("order_code")!=null&&!response.result.get("order_code").equals("")){
                        activity.orderCode=response.result.get("order_code").toString();
                    }
                    // title falls back to a fixed placeholder when the response has no name, and
                    // it is passed twice to AlipayPayer.
                    String title="商品标题";
                    if(response.result.get("name")!=null&&!response.result.get("name").equals("")){
                        title=response.result.get("name").toString();
                    }
                    // The uid entry, when present, goes to AlipayPayer as its company argument;
                    // otherwise an empty string does.
                    String company="";
                    if(response.result.get("uid")!=null&&!response.result.get("uid").equals("")){
                        company=response.result.get("uid").toString();
                    }

                    // Only "1", "2" and "3" start a payment; any other payType does nothing once
                    // the fields are stored.
                    if (payType.equals("1")){//支付宝支付
                        // Alipay receives the activity's addressHandler, while WeChat Pay receives
                        // its orderHandler.
                        AlipayPayer alipayUtil = new AlipayPayer(activity, activity.addressHandler,activity.orderCode,title,title,price,company, ApiUrls.aliPayUrl);
                        alipayUtil.pay();
                    }else if(payType.equals("2")){

                        WXPayHelper payUtil=new WXPayHelper(activity, activity.payOrderId, activity.orderHandler, "ONEPAY", ApiUrls.monePayUrl);
                        payUtil.submitOrder();
                    }else if(payType.equals("3")){
                        // Balance payment uses orderCode, which keeps its earlier value if the
                        // response lacks order_code.
                        activity.payByBalance(activity.orderCode);
                    }
                }else{
                    Toast.makeText(activity,activity.getResources().getString(R.string.price_zero_submitted_invalid),Toast.LENGTH_SHORT).show();
                }
            }

        }else if(response.resultCode==1001){
            // 1001 shows the same text as onFailure; codes outside 1000 to 1003 produce no toast.
            Toast.makeText(activity, activity.getResources().getString(R.string.orders_submitted_fail), Toast.LENGTH_SHORT).show();
        }else if(response.resultCode==1002){
            Toast.makeText(activity,activity.getResources().getString(R.string.the_sold_out),Toast.LENGTH_LONG).show();
        }else  if(response.resultCode==1003){
            Toast.makeText(activity,activity.getResources().getString(R.string.inventory_not_enough),Toast.LENGTH_LONG).show();
        }
    }

}
