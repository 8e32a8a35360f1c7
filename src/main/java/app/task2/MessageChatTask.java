/*
 * Posts a JSON body to the mall user URL and keeps the reply, parsed into a list of chat message
 * maps. sendRequest stores the raw body in responseBody. On code 1000 it then fills chatMessages
 * from "result" and sets resultCode; any other code gives 1001. Network failures are logged,
 * recorded in state and rethrown.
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

import com.google.gson.internal.LinkedTreeMap;
import app.net.ApiUrls;
import app.net.TimeoutHttpClient;
import app.task.TaskListener;
import com.mx.talbetia.lord.common.util.JsonUtil;

public class MessageChatTask extends BaseTask {
    public String requestBody;
    public String url = ApiUrls.mallUserUrl;
    public static final String TAG = "GetMessageChatTask";
    public static int HTTP_NOT_FOUND = 404;
    public String label;
    public String message3 = "";
    /**
     * Null until a reply with code 1000 arrives; then holds whatever "result" contained, which is
     * null if that key is absent.
     */
    public ArrayList<LinkedTreeMap<String, String>> chatMessages = null;
    private String state = "other";
    /**
     * 0 before parsing, 1000 on success, and 1001 on any other or missing code.
     */
    public int resultCode = 0;
    /**
     * Raw reply text, kept even when it is empty and the call then fails.
     */
    public String responseBody = "";


    public MessageChatTask(String label, Context context) {
        super(label, context);
    }

    public MessageChatTask(String label, Context context, String requestBody) {
        super(label, context);
        this.requestBody = requestBody;
    }

    public MessageChatTask(String label, Context context, ViewGroup container,
                           String requestBody) {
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
        // A new client is made per call and shut down in the finally block whether the request
        // succeeds or throws.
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
            // Saved before the empty check so callers can also inspect the body of a reply that
            // fails.
            responseBody = resultString;
            Log.d(TAG, "resultString == " + resultString);
            Log.i("resultString","resultString 单条消息== "+resultString);
            if (resultString == null || resultString.equals("")) {
                throw new Exception(context.getResources().getString(R.string.failed_to_get));
            }

            HashMap<String, Object> map = JsonUtil.fromJson(resultString, new MessageChatTypeToken());
            // A code of 1000.0 turns into the text "1000.0", is parsed to a Double and truncated
            // to int 1000; a map without "code" falls to 1001.
            if (map.get("code") != null && !map.get("code").equals("") && Double.valueOf(map.get("code").toString()).intValue() == 1000) {
                resultCode = 1000;
                chatMessages = (ArrayList<LinkedTreeMap<String, String>>) map.get("result");
            }else{
                resultCode = 1001;
            }
        } catch (ConnectTimeoutException ce) {
            // Only connect timeouts and socket errors change state; every failure is logged and
            // rethrown.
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
