/*
 * Sends a JSON body to ApiUrls.mallOrderUrl and reports back a status number and one result
 * object. sendRequest posts the body as UTF-8 on a new client and parses the reply into a map. For
 * code 1000 or 1001 it stores resultCode and the "result" object in result. A blank reply, a
 * timeout or a socket error is logged and rethrown; the last two first set errorReason to
 * "socketException". The onSuccess and onFailure hooks just forward to the given TaskListener.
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

import java.net.SocketException;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class GetCheckWXPayTask extends BaseTask {
    public static final String TAG = "GetCheckWXPayTask";
    /**
     * 请求地址
     */
    public String url = ApiUrls.mallOrderUrl;

    public String label;

    /**
     * Holds the reply's "result" object for codes 1000 and 1001. It is null when that key is
     * missing and unchanged for any other code.
     */
    public LinkedTreeMap<String, String> result = null;

    /**
     * 0 on a new task; only 1000 or 1001 are ever written.
     */
    public int resultCode;
    /**
     * 文字描述
     */
    private String errorReason = "other";

    public String json;

    public static int notFoundCode = 404;

    public GetCheckWXPayTask(String message, Context context) {

        super(message, context);

    }

    public GetCheckWXPayTask(String msgInfo, Context context, ViewGroup target, String json) {

        super(msgInfo, context, target);
        this.json = json;
    }

    public GetCheckWXPayTask(String msgInfo, Context context, String json) {
        super(msgInfo, context);
        this.json = json;
    }


    /**
     * 取得描述内容
     */
    public String getErrorReason(){
        return errorReason;
    }


    @Override
    public void onSuccess(TaskListener listener) {
        listener.onSuccess();
    }

    @Override
    public void sendRequest() throws Exception {

        // Each call builds its own client, and the finally block shuts its connection manager down
        // on both success and failure.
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
            Log.i("resultString", "resultString 检测微信支付== " + resultString);
            if (resultString != null && !resultString.equals("")) {

                HashMap<String, Object> resultHashMap = (HashMap<String, Object>) JsonUtil.fromJson(
                        resultString, new CheckWXPayResultType());
                // Reading the code's text as a Double accepts "code": 1001 or 1001.0, and intValue
                // cuts either to 1001.
                if (resultHashMap.get("code") != null
                        && !resultHashMap.get("code").equals("")
                        && Double.valueOf(resultHashMap.get("code").toString()).intValue() == 1000) {
                    resultCode = 1000;
                    this.result = (LinkedTreeMap<String, String>) resultHashMap.get("result");
                } else if (resultHashMap.get("code") != null
                        && !resultHashMap.get("code").toString().equals("")
                        && Double.valueOf(resultHashMap.get("code").toString()).intValue() == 1001) {
                    resultCode = 1001;
                    this.result = (LinkedTreeMap<String, String>) resultHashMap.get("result");
                }

            } else {
                // This is thrown inside the try, so it reaches the general catch and leaves
                // errorReason as "other".
                throw new Exception("执行未能得到正常的结果");
            }
        } catch (ConnectTimeoutException e) {
            // A separate catch is needed because ConnectTimeoutException does not extend
            // SocketException. Both mark the failure as "socketException".
            this.errorReason = "socketException";
            Log.d(TAG, ""+e.getMessage());
            throw e;
        } catch(SocketException e) {
            this.errorReason = "socketException";
            Log.d(TAG, ""+e.getMessage());
            throw e;
        } catch (Exception e) {
            Log.d(TAG, ""+e.getMessage());
            throw e;
        }finally {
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
