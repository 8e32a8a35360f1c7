/*
 * Posts a JSON body to ApiUrls.mallUrl and keeps the reply's status and, on success, its result
 * object. sendRequest builds a new client, sends the body as UTF-8, parses the reply through
 * JsonUtil and reads "code". Code 1000 stores the "result" object in result, and 1001 only sets
 * resultCode. An empty reply, a timeout or a socket error is logged and rethrown; the last two
 * first set errorReason to "socketException". The listener hooks forward to TaskListener
 * unchanged.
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

/**
 * 获取商城交易流水
 */
public class GetMallLogTask extends BaseTask {
    public static final String TAG = "GetMallLogTask";
    /**
     * 请求地址
     */
    public String url = ApiUrls.mallUrl;

    public String label;

    /**
     * Written only for code 1000. A 1001 reply leaves the object from an earlier call, or null on
     * a new task.
     */
    public LinkedTreeMap<String, String> result = null;

    /**
     * 0 on a new task; codes other than 1000 and 1001 leave it as it was.
     */
    public int resultCode;
    /**
     * 文字描述
     */
    private String errorReason = "other";

    public String json;

    public static int notFoundCode = 404;

    public GetMallLogTask(String message, Context context) {

        super(message, context);

    }

    public GetMallLogTask(String msgInfo, Context context, ViewGroup target, String json) {

        super(msgInfo, context, target);
        this.json = json;
    }

    public GetMallLogTask(String msgInfo, Context context, String json) {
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

        // One client is made per call and shut down in finally.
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
                        resultString, new MallLogResultType());
                // Parsing the code's text as a Double accepts 1000 or 1000.0, and intValue gives
                // 1000.
                if (resultHashMap.get("code") != null
                        && !resultHashMap.get("code").equals("")
                        && Double.valueOf(resultHashMap.get("code").toString()).intValue() == 1000) {
                    resultCode = 1000;
                    this.result = (LinkedTreeMap<String, String>) resultHashMap.get("result");
                } else if (resultHashMap.get("code") != null
                        && !resultHashMap.get("code").toString().equals("")
                        && Double.valueOf(resultHashMap.get("code").toString()).intValue() == 1001) {
                    resultCode = 1001;

                }

            } else {
                // This is handled by the general catch, so errorReason stays "other".
                throw new Exception("执行未能得到正常的结果");
            }
        } catch (ConnectTimeoutException e) {
            // This catch is needed apart from the SocketException one because
            // ConnectTimeoutException does not extend SocketException.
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
