/*
 * Posts a JSON order-check request to ApiUrls.moneBuyUrl and reduces the reply to a numeric
 * resultCode plus, on code 1000, the nested "result" object. Callers set requestJson (through a
 * constructor or the public field), run sendRequest, then read resultCode, result and
 * getErrorState from the same instance. Each call builds its own HTTP client and shuts it down in
 * finally. Network failures set errorState and are rethrown, while reply codes other than 1000 are
 * reported only through resultCode, never by an exception.
 */
package app.task3;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.google.gson.internal.LinkedTreeMap;
import app.net.ApiUrls;
import app.net.TimeoutHttpClient;
import app.task.TaskListener;
import app.task2.BaseTask;

import com.mx.branenix.R;

import java.net.SocketException;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

import com.mx.talbetia.lord.common.util.JsonUtil;

public class CheckOrderTask extends BaseTask {
    public static final String TAG = "PBCheckOrderTask";

    public String url;

    public String label;

    /**
     * Stays "other" unless a connect timeout or SocketException is caught, which sets it to
     * "socketException". Only the constructors and catch blocks write it, so it keeps its value
     * across repeated sendRequest calls on this instance.
     */
    private String errorState;

    public String requestJson;

    /**
     * An int field, so it is 0 until a reply with code 1000, 1001, 1002 or 1003 arrives; any other
     * code leaves the previous value in place.
     */
    public int resultCode;

    /**
     * Holds the reply's nested object only after a code 1000 reply that carries one; other replies
     * leave it unchanged.
     */
    public LinkedTreeMap<String, Object> result = null;

    public CheckOrderTask(String label, Context context, String json) {
        super(label, context);
        this.url = ApiUrls.moneBuyUrl;
        this.errorState = "other";
        this.requestJson = json;
    }

    public CheckOrderTask(String label, Context context) {
        super(label, context);
        this.url = ApiUrls.moneBuyUrl;
        this.errorState = "other";
    }

    public CheckOrderTask(String label, Context context, ViewGroup container,
                          String json) {
        super(label, context, container);
        this.url = ApiUrls.moneBuyUrl;
        this.errorState = "other";
        this.requestJson = json;
    }

    @Override
    public void onPrepare() {

    }

    public String getErrorState() {
        return this.errorState;
    }

    @Override
    public void onSuccess(TaskListener taskListener) {
        // Forwards without reading resultCode or result, so the listener must read them from this
        // task itself.
        taskListener.onSuccess();
    }

    @Override
    public void onFailure(TaskListener taskListener) {
        taskListener.onFailure();
    }

    @Override
    public void sendRequest() throws Exception {
        // 创建一个httpclient请求对象
        int connTimeout = 15000;
        // Both values are passed to createClient, as the connect timeout and the socket timeout.
        int soTimeout = 15000;

        TimeoutHttpClient objTimeoutHttpClient = new TimeoutHttpClient();
        // A fresh client is made on every call, and the finally block shuts its connection manager
        // down on each exit from the try.
        HttpClient objHttpClient = objTimeoutHttpClient.createClient(connTimeout, soTimeout);
        // 创建一个post对象来做Post请求
        HttpPost post = new HttpPost(url);

        Log.d(TAG, "URL == " + url);
        Log.d(TAG, "json == " + requestJson);


        // requestJson must be set before this call, because the two-argument constructor leaves it
        // null.
        StringEntity se = new StringEntity(requestJson, "UTF-8");
        post.setEntity(se);

        try {
            // 取得HttpResponse
            HttpResponse httpResp = objHttpClient.execute(post);

            // 取得结果
            String resultString = EntityUtils.toString(httpResp.getEntity());
            Log.d(TAG, "resultString == " + resultString);
            Log.i("resultString", "map CHECHORDER== " + resultString);
            if (resultString == null || resultString.equals("")) {
                // The generic catch logs and rethrows this exception, so errorState stays "other".
                throw new Exception(context.getResources().getString(R.string.failed_to_get));
            } else {

                // This local map shadows the result field, which is why the nested value is stored
                // below through this.result.
                HashMap<String, Object> result = JsonUtil.fromJson(resultString,
                        new CheckOrderResultType(
                                this));
                // Double.valueOf on the code's string form accepts a floating value: a code parsed
                // as 1000.0 gives "1000.0", whose intValue is 1000, so it takes the else branch.
                if (result == null || result.get("code") == null || result.get("code").equals("") || Double.valueOf(result.get("code").toString()).intValue() != 1000) {

                    // Only codes 1001, 1002 and 1003 are copied into resultCode. A code such as
                    // 2000 matches none of them, so resultCode keeps whatever it held before and
                    // no exception is raised.
                    if (result.get("code") != null && !result.get("code").toString().equals("") && Double.valueOf(result.get("code").toString()).intValue() == 1001) {
                        resultCode = 1001;
                    } else if (result.get("code") != null && !result.get("code").toString().equals("") && Double.valueOf(result.get("code").toString()).intValue() == 1002) {
                        resultCode = 1002;
                    } else if (result.get("code") != null && !result.get("code").toString().equals("") && Double.valueOf(result.get("code").toString()).intValue() == 1003) {
                        resultCode = 1003;
                    }

                } else {
                    resultCode = 1000;
                    // A missing or empty-string "result" leaves this.result as it was.
                    if (result.get("result") == null || result.get("result").equals("")) {
                    } else {
                        // This is an unchecked cast that expects the nested JSON object to arrive
                        // as a LinkedTreeMap. A JSON array here would throw ClassCastException,
                        // which the generic catch rethrows.
                        this.result = (LinkedTreeMap<String, Object>) result.get("result");
                    }
                }
            }
        } catch (ConnectTimeoutException ex) {
            // ConnectTimeoutException gets its own catch because in Apache HttpClient it is an
            // InterruptedIOException, not a SocketException. Both catches set the same state.
            this.errorState = "socketException";
            Log.d(TAG, ex.getMessage() + "");
            throw ex;
        } catch (SocketException ex) {
            this.errorState = "socketException";
            Log.d(TAG, ex.getMessage() + "");
            throw ex;
        } catch (Exception ex) {
            // Any other failure, including the empty-body and cast cases, is logged and rethrown
            // with errorState unchanged.
            Log.d(TAG, ex.getMessage() + "");
            throw ex;
        } finally {
            objHttpClient.getConnectionManager().shutdown();
        }

    }
}
