/*
 * Fetches one detail object by posting a JSON body to one of two addresses chosen by shopType.
 * sendRequest first settles url, then posts on a fresh client and parses the reply into a map. On
 * code 1000 it swaps the "result" object into result; every other code becomes 1001. An empty
 * reply raises an exception whose message comes from a string resource, so context must be set.
 * Timeouts and socket errors set errorReason to "socketException", and all errors are logged and
 * rethrown.
 */
package app.task2;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.google.gson.internal.LinkedTreeMap;
import app.net.ApiUrls;
import app.net.TimeoutHttpClient;
import app.task.TaskListener;

import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.branenix.R;

import java.net.SocketException;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class GetEventDetailedTask extends BaseTask {
    public static final String TAG = "GetEventDetailedTask";
    /**
     * 请求地址
     */
    public String url = ApiUrls.mallUrl;

    public String label;

    /**
     * Replaced on each code 1000 reply; other codes keep the last object.
     */
    public LinkedTreeMap<String, Object> result = null;

    public int resultCode;
    /**
     * 文字描述
     */
    private String errorReason = "other";

    public String json;

    public static int notFoundCode = 404;

    /**
     * Selects the request address: "homeShop" or "homeStore".
     */
    public String shopType;

    /**
     * Leaves json and shopType null, and sendRequest needs json as the request body.
     */
    public GetEventDetailedTask(String message, Context context) {

        super(message, context);

    }

    public GetEventDetailedTask(String msgInfo, Context context, ViewGroup target, String json, String shopType) {

        super(msgInfo, context, target);
        this.json = json;
        this.shopType = shopType;
    }

    public GetEventDetailedTask(String msgInfo, Context context, String json) {
        super(msgInfo, context);
        this.json = json;
    }


    /**
     * 取得描述内容
     */
    public String getErrorReason() {
        return errorReason;
    }


    @Override
    public void onSuccess(TaskListener listener) {
        listener.onSuccess();
    }

    @Override
    public void sendRequest() throws Exception {
        // Any other value, including null, keeps the current url, which starts as ApiUrls.mallUrl.
        // After a "homeStore" call the url stays mallUserUrl on this instance until "homeShop" is
        // used.
        if("homeShop".equals(shopType) ){
            this.url = ApiUrls.mallUrl;
        } else if("homeStore".equals(shopType)){
            this.url = ApiUrls.mallUserUrl;
        }

        HttpClient httpClient = new TimeoutHttpClient().createClient(15000,
                15000);

        HttpPost httpPost = new HttpPost(this.url);
        Log.d(TAG, "URL == " + this.url);
        Log.d(TAG, "json == " + json);
        StringEntity str = new StringEntity(json, HTTP.UTF_8);
        httpPost.setEntity(str);

        try {

            // Execute HTTP Post Request

            HttpResponse response = httpClient.execute(httpPost);
            String resultString = EntityUtils.toString(response.getEntity());
            Log.d(TAG, "resultString == " + resultString);
            if (resultString != null && !resultString.equals("")) {

                HashMap<String, Object> resultHashMap = (HashMap<String, Object>) JsonUtil.fromJson(
                        resultString, new EventDetailedResultType());
                // Parsing the code's text as a Double accepts 1000 or 1000.0, and intValue gives
                // 1000.
                if (resultHashMap.get("code") != null
                        && !resultHashMap.get("code").equals("")
                        && Double.valueOf(resultHashMap.get("code").toString()).intValue() == 1000) {
                    resultCode = 1000;
                    LinkedTreeMap<String, Object> mallResult = (LinkedTreeMap<String, Object>) resultHashMap.get("result");
                    if(this.result == null){
                        this.result = mallResult;
                    } else {
                        // Emptying the old map before dropping it means any code still holding the
                        // earlier reference sees it emptied rather than stale.
                        this.result.clear();
                        this.result = mallResult;
                    }
                } else {
                    // Unlike the other tasks here, a missing or unexpected code is also reported
                    // as 1001.
                    resultCode = 1001;
                }

            } else {
                // This reaches the general catch below, so errorReason keeps "other".
                throw new Exception(context.getResources().getString(R.string.failed_to_get));
            }
        } catch (ConnectTimeoutException e) {
            this.errorReason = "socketException";
            Log.d(TAG, "" + e.getMessage());
            throw e;
        } catch (SocketException e) {
            this.errorReason = "socketException";
            Log.d(TAG, "" + e.getMessage());
            throw e;
        } catch (Exception e) {
            Log.d(TAG, "" + e.getMessage());
            throw e;
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
    }

    @Override
    public void onFailure(TaskListener listener) {
        listener.onFailure();
    }

    @Override
    public void onPrepare() {
    }
}
