/*
 * Posts a JSON body to the mall URL and stores the returned nearby-mall data in shared AppState
 * fields. sendRequest reads the reply as a string-keyed map. On code 1000 it sets
 * AppState.nearbyMalls from "result", AppState.nearbyMallName from "name" and this task's uid from
 * "uid"; otherwise it sets resultCode to 1001. Network failures are logged, recorded in state and
 * rethrown.
 */
package app.task2;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.mx.branenix.R;

import java.net.SocketException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

import app.config.AppState;
import com.google.gson.internal.LinkedTreeMap;
import app.net.ApiUrls;
import app.net.TimeoutHttpClient;
import app.task.TaskListener;
import com.mx.talbetia.lord.common.util.JsonUtil;

public class MallMidListTask extends BaseTask {
    public String requestBody;
    public String url = ApiUrls.mallUrl;
    public static final String TAG = "GetMallMidListTask";
    public static int HTTP_NOT_FOUND = 404;
    public String label;
    public String message2 = "";
    /**
     * Stays "other" unless a connect timeout or socket error sets it to "socketException"; read
     * through getState.
     */
    private String state = "other";
    /**
     * 0 before a reply is parsed, 1000 on code 1000, and 1001 for every other outcome, including a
     * null map or a missing code.
     */
    public int resultCode = 0;
    /**
     * Empty unless a successful reply carries a non-empty "uid", whose text form is kept.
     */
    public String uid = "";

    public MallMidListTask(String label, Context context) {
        super(label, context);
    }

    public MallMidListTask(String label, Context context, String requestBody) {
        super(label, context);
        this.requestBody = requestBody;
    }

    public MallMidListTask(String label, Context context, ViewGroup container, String requestBody) {
        super(label, context, container);
        this.requestBody = requestBody;
    }

    @Override
    public void onSuccess(TaskListener listener) {
        listener.onSuccess();
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void sendRequest() throws Exception {
        // A fresh client is built on each call and shut down in the finally block on both success
        // and failure.
        HttpClient httpClient = new TimeoutHttpClient().createClient(
                15 * 1000,
                15 * 1000);

        HttpPost request = new HttpPost(url);

        Log.d(TAG, "URL == " + url);
        Log.d(TAG, "json == " + requestBody);

        StringEntity entity = new StringEntity(requestBody, HTTP.UTF_8);
        request.setEntity(entity);

        try {
            /** 执行请求 */
            HttpResponse response = httpClient.execute(request);
            /** 获取执行后的响应 */
            HttpEntity httpEntity = response.getEntity();
            /** 处理请求后的简单响应 */
            String resultString = EntityUtils.toString(httpEntity);

            Log.d(TAG, "resultString == " + resultString);
            Log.i("resultString","resultString mid== "+resultString);
            if (resultString == null || resultString.equals("")) {
                // An empty body fails with a localized message from the app's string resources,
                // which requires a non-null context.
                throw new Exception(context.getResources().getString(R.string.failed_to_get));
            }

            HashMap<String, Object> map = JsonUtil.fromJson(resultString, new MallMidListTypeToken());
            // The map null check guards against the parser returning null; a code of 1000.0
            // becomes the text "1000.0", then int 1000.
            if (map != null && map.get("code") != null && !map.get("code").equals("") && Double.valueOf(map.get("code").toString()).intValue() == 1000) {
                resultCode = 1000;
                if(map.get("result")!=null&&!map.get("result").equals("")){
                    // nearbyMalls is replaced on every successful reply, with the "result" list
                    // when present and null otherwise, so earlier malls are not kept.
                    AppState.nearbyMalls = (ArrayList<LinkedTreeMap<String,Object>>)map.get("result");
                }else{
                    AppState.nearbyMalls = null;
                }
                if (map.get("uid") != null && !map.get("uid").equals("")) {
                    uid = map.get("uid").toString();
                }
                if (map.get("name") != null && !map.get("name").equals("")) {
                    // Unlike nearbyMalls, nearbyMallName keeps its previous value when the reply
                    // has no name.
                    AppState.nearbyMallName = map.get("name").toString();
                }
            }else{
                resultCode = 1001;
            }
        } catch (ConnectTimeoutException ce) {
            // Timeouts and socket errors set state to "socketException" before rethrowing; other
            // errors are logged and rethrown with state unchanged.
            state = "socketException";
            Log.d(TAG, ce.getMessage() + "");
            throw ce;
        } catch (SocketException se) {
            state = "socketException";
            Log.d(TAG, se.getMessage() + "");
            throw se;
        } catch (Exception e) {
            Log.d(TAG, e.getMessage() + "");
            throw e;
        } finally {
            /** 关闭连接 */
            httpClient.getConnectionManager().shutdown();
        }

    }

    @Override
    public void onFailure(TaskListener listener) {
        listener.onFailure();
    }

    public String getState() {
        return state;
    }
}
