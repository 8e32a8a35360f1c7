/*
 * Background task that POSTs a JSON body to url and parses the JSON reply. sendRequest sets
 * resultCode to 1000 and fills result from the reply's "result" object when the reply's code is
 * 1000, and sets 1001 otherwise. Network and parse errors are logged and rethrown, with failReason
 * recording socket-level failures. onSuccess and onFailure just forward to the listener, which
 * then reads resultCode and result from this task.
 */
package com.mx.talbetia.sdk.wxpay;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.google.gson.internal.LinkedTreeMap;
import app.task.TaskListener;
import app.task2.BaseTask;
import app.net.TimeoutHttpClient;

import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.branenix.R;

import java.net.SocketException;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

public class WXPayOidTask extends BaseTask {
    public String extra;
    public String requestBody;
    /**
     * Starts as "other" and is changed only to "socketException", for connect timeouts and socket
     * errors.
     */
    private String failReason = "other";
    public LinkedTreeMap<String, String> result = null;
    /**
     * Stays 0 until sendRequest parses a reply; after that it is 1000 or 1001.
     */
    public int resultCode = 0;
    public String url;

    public static int lastStatusCode = 404;

    public String getFailReason() {
        return failReason;
    }
    public static final String TAG = "WXPayOidTask";

    public WXPayOidTask(String progressMessage, Context context) {
        super(progressMessage, context);
    }

    public WXPayOidTask(String progressMessage, Context context,
                        ViewGroup progressBarGroup, String requestBody) {
        super(progressMessage, context, progressBarGroup);
        this.requestBody = requestBody;
     }

    /**
     * The constructor WXPayHelper uses; the other two leave url null.
     */
    public WXPayOidTask(String progressMessage, Context context, String requestBody, String url) {
        super(progressMessage, context);
        this.requestBody = requestBody;
        this.url = url;
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void onSuccess(TaskListener listener) {
        listener.onSuccess();

    }

    @Override
    public void sendRequest() throws Exception {
        String resultString;

        // Both timeouts given to the client are 15000.
        HttpClient httpClient = new TimeoutHttpClient().createClient(15000, 15000);
        HttpPost httpPost = new HttpPost(url);
        Log.d(TAG, "URL == " + this.url);
        Log.d(TAG, "json == " + this.requestBody);
        // The JSON body is sent encoded as UTF-8.
        StringEntity stringEntity = new StringEntity(this.requestBody, "UTF-8");
        httpPost.setEntity(stringEntity);
        try {
            HttpResponse response = httpClient.execute(httpPost);
            HttpEntity resentity = null;
            resentity = response.getEntity();
            resultString = EntityUtils.toString(resentity);

            // A null or empty reply body is thrown as an exception whose message comes from the
            // failed_to_get resource.
            if (resultString == null || resultString.equals("")) {
                throw new Exception(context.getResources().getString(R.string.failed_to_get));
            } else {
                HashMap<String,Object> resultMap;

                resultMap = (HashMap<String,Object>)JsonUtil
                        .fromJson(resultString, new OidResultType(this));
                // A missing or empty code counts as failure, code 1001.
                if (resultMap.get("code") == null || resultMap.get("code").equals("")) {
                    resultCode = 1001;
                } else {
                    // Untyped JSON numbers come back from Gson as Double, so the code goes through
                    // text and Double; "code": 1000 arrives as 1000.0, whose intValue is 1000.
                    // Non-numeric text throws NumberFormatException into the generic catch.
                    if (((Double)(Double.valueOf(resultMap.get("code").toString())))
                            .intValue() == 1000) {
                        resultCode = 1000;
                        // Gson returns nested JSON objects as LinkedTreeMap, which is why the
                        // "result" value can be cast to it.
                        result = (LinkedTreeMap<String, String>)resultMap.get("result");
                    } else {
                        resultCode = 1001;
                    }
                }
            }
        } catch (ConnectTimeoutException cte) {
                failReason = "socketException";
                Log.d(TAG, "" + cte.getMessage());
                throw cte;
        } catch (SocketException se) {
            failReason = "socketException";
            Log.d(TAG, "" + se.getMessage());
            throw se;
        } catch (Exception e) {
            Log.d(TAG, "" + e.getMessage());
            throw e;
        } finally {
            // Runs on success and on every exception, so each task's client releases its
            // connections.
            httpClient.getConnectionManager().shutdown();
        }
    }

    @Override
    public void onFailure(TaskListener listener) {
        listener.onFailure();
    }
}
