/*
 * Runs one WeChat payment. submitOrder posts a JSON request holding the order id and
 * AppConstants.mid to the given url through WXPayOidTask. When the reply's code is 1000,
 * WXPayOidCallback stores the returned map in result, caches its appid and key in AppConstants and
 * calls startWXPay. startWXPay builds a PayReq from the map, signs it with the cached key, sends
 * it to WeChat, then posts MSG_PAY_SUCCESS to the handler. That message is posted right after the
 * request is sent, before WeChat reports any payment outcome.
 */
package com.mx.talbetia.sdk.wxpay;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import app.config.AppConstants;
import com.google.gson.internal.LinkedTreeMap;

import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.branenix.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class WXPayHelper {

    private final static int MSG_PAY_SUCCESS = 1;
    private String orderId;
    private String url;
    /**
     * Package-private so WXPayOidCallback can read the context and store the reply map.
     */
    Context context = null;
    private Handler handler;
    LinkedTreeMap<String, String> result = null;
    private String requestName;
    public WXPayHelper(Context context, String orderId, Handler handler, String requestName, String url)
    {
        this.context = context;
        this.orderId = orderId;
        this.handler = handler;
        this.requestName = requestName;
        this.url = url;
    }

    /**
     * Joins name=value& for each pair in list order, appends key= plus AppConstants.cachedPhone,
     * then MD5-hashes and uppercases; for example
     * appid=A&noncestr=N&package=P&partnerid=M&prepayid=Y&timestamp=T&key=K. The signature depends
     * on the order the caller adds pairs in.
     */
    private String signParams(List<NameValuePair> params) {
        StringBuilder signBuilder = new StringBuilder();

        for(int i =0; i<params.size(); i++)
        {
            signBuilder.append(params.get(i).getName());
            signBuilder.append('=');
            signBuilder.append(params.get(i).getValue());
            signBuilder.append('&');
        }
        signBuilder.append("key").append('=').append(AppConstants.cachedPhone);
        String appSign = PayUtil.md5Hex(signBuilder.toString().getBytes()).toUpperCase();
        Log.e("orion", appSign);
        return appSign;
    }

    void startWXPay(LinkedTreeMap<String, String> unifiedResult)
    {
        // Toasts a submission failure and returns when the map is null or no app ID is cached;
        // WXPayOidCallback sets cachedUid from the reply just before calling here.
        if(unifiedResult == null || unifiedResult.equals("") || AppConstants.cachedUid == null || AppConstants.cachedUid.equals("")) {
            Toast.makeText(context, context.getResources().getString(R.string.orders_submitted_fail), Toast.LENGTH_SHORT).show();
            return;
        }
        IWXAPI msgApi = WXAPIFactory.createWXAPI(context, AppConstants.cachedUid);
        // Registering binds this handle to the app ID received with this order before sendReq uses
        // it.
        msgApi.registerApp(AppConstants.cachedUid);

        PayReq appRequest = new PayReq();
        appRequest.appId = unifiedResult.get("appid");
        appRequest.partnerId = unifiedResult.get("mch_id");
        appRequest.prepayId = unifiedResult.get("prepay_id"); // 预支付交易会话ID
        // Fixed package value; it is also one of the signed fields, under the name package.
        appRequest.packageValue = "Sign=WXPay";
        // Nonce and timestamp are made locally, not taken from the reply, and both go into the
        // signature.
        appRequest.nonceStr = PayUtil.randomNonceStr();
        appRequest.timeStamp = String.valueOf(PayUtil.currentTimeSeconds());

        // signing parameters
        List<NameValuePair> signParams = new LinkedList<NameValuePair>();
        // Pairs are added in ascending name order, which fixes the order of the signed string.
        signParams.add(new BasicNameValuePair("appid", appRequest.appId));
        signParams.add(new BasicNameValuePair("noncestr", appRequest.nonceStr));
        signParams.add(new BasicNameValuePair("package", appRequest.packageValue));
        signParams.add(new BasicNameValuePair("partnerid", appRequest.partnerId));
        signParams.add(new BasicNameValuePair("prepayid", appRequest.prepayId));
        signParams.add(new BasicNameValuePair("timestamp", appRequest.timeStamp));
        // The signature is computed only after every signed field is set, since it covers all six.
        appRequest.sign = signParams(signParams);
        appRequest.extData = "app data";
        msgApi.sendReq(appRequest);

        // Posted whatever sendReq returns.
        Message msg = new Message();
        msg.what = MSG_PAY_SUCCESS;
        handler.sendMessage(msg);
    }

    

    public void submitOrder() {
        try {
            // The body takes the shape {"request": requestName, "param": {"oid": orderId, "mid":
            // AppConstants.mid}}.
            Map<String, Object> param = new HashMap<String, Object>();
            param.put("oid", orderId);
            param.put("mid", AppConstants.mid);

            final Map<String,Object> requestParams = new HashMap<String, Object>();
            requestParams.put("request", requestName);
            requestParams.put("param", param);
            final String json = JsonUtil.toJson(requestParams);
            // No progress message or context is passed; the callback holds both this helper and
            // the task so it can read the task's result.
            WXPayOidTask wxPayOidTask = new WXPayOidTask("", null, json, url);
            wxPayOidTask.execute(new WXPayOidCallback(this, wxPayOidTask));

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, context.getResources().getString(R.string.call_service_failure), Toast.LENGTH_SHORT).show();
        }
    }


}
