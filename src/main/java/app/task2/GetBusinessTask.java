/*
 * Posts a caller-supplied JSON string to ApiUrls.mallUrl and turns the reply into a status number
 * plus an optional list of records. sendRequest does the work. It builds a fresh client, sends the
 * body as UTF-8, parses the reply through JsonUtil into a map and reads "code". For code 1000 or
 * 1001 it keeps "result" in resultList. Callers read resultCode, resultList and getErrorReason
 * once the request ends. Network failures are logged, tagged in errorReason and rethrown, and the
 * listener hooks only forward to TaskListener.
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
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class GetBusinessTask extends BaseTask {
    public static final String TAG = "GetBusinessTask";
    /**
     * 请求地址
     */
    public String url = ApiUrls.mallUrl;

    public String label;

    /**
     * Set only for reply codes 1000 and 1001; any other code leaves the previous value, which is 0
     * on a new task.
     */
    public int resultCode;
    /**
     * 文字描述
     */
    private String errorReason = "other";

    /**
     * Each element is one JSON object from the reply's "result" array. It stays null until a reply
     * carries a non-empty "result".
     */
    public ArrayList<LinkedTreeMap<String, String>> resultList = null;

    public String json;

    public static int notFoundCode = 404;

    public GetBusinessTask(String message, Context context) {

        super(message, context);

    }

    public GetBusinessTask(String msgInfo, Context context, ViewGroup target, String json) {

        super(msgInfo, context, target);
        this.json = json;
    }

    public GetBusinessTask(String msgInfo, Context context, String json) {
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

        // A new client is made on every call, and its connection manager is shut down in the
        // finally block, so no connection outlives this method.
        HttpClient httpClient = new TimeoutHttpClient().createClient(15000,
                15000);

        HttpPost httpPost = new HttpPost(this.url);
        Log.d(TAG, "URL == " + this.url);
        Log.d(TAG, "json == " + json);
        // The body is required here. The two-argument constructor leaves json null, so a task
        // built that way needs json set before sendRequest runs.
        StringEntity str = new StringEntity(json, HTTP.UTF_8);
        httpPost.setEntity(str);

        try {

            // Execute HTTP Post Request

            HttpResponse response = httpClient.execute(httpPost);
            String resultString = EntityUtils.toString(response.getEntity());
            Log.d(TAG, "resultString == " + resultString);
            Log.i("resultString", "resultString 打烊== " + resultString);
            if (resultString != null && !resultString.equals("")) {

                HashMap<String, Object> resultHashMap = (HashMap<String, Object>) JsonUtil.fromJson(
                        resultString, new BusinessResultType());
                // Parsing the code's text as a Double accepts both 1000 and 1000.0; intValue then
                // gives 1000.
                if (resultHashMap.get("code") != null
                        && !resultHashMap.get("code").equals("")
                        && Double.valueOf(resultHashMap.get("code").toString()).intValue() == 1000) {
                    resultCode = 1000;
                    if(resultHashMap.get("result") != null && !resultHashMap.get("result").equals("")){
                        this.resultList = (ArrayList<LinkedTreeMap<String, String>>) resultHashMap
                                .get("result");
                    }
                } else if (resultHashMap.get("code") != null
                        && !resultHashMap.get("code").toString().equals("")
                        && Double.valueOf(resultHashMap.get("code").toString()).intValue() == 1001) {
                    resultCode = 1001;
                    if(resultHashMap.get("result") != null && !resultHashMap.get("result").equals("")){
                        this.resultList = (ArrayList<LinkedTreeMap<String, String>>) resultHashMap
                                .get("result");
                    }
                }

            } else {
                // This is thrown inside the try, so it reaches the general catch below and
                // errorReason stays "other".
                throw new Exception("执行未能得到正常的结果");
            }
        } catch (ConnectTimeoutException e) {
            // ConnectTimeoutException is not a SocketException, so both are caught to mark a
            // connection failure as "socketException" before rethrowing.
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
