/*
 * Posts requestJson to ApiUrls.moneSunUrl and accepts only the reply codes 1000 and 1001. Code
 * 1000 stores the nested "result" object in result as a string map. Code 1001 sets resultCode and
 * returns with result untouched. Every other reply throws, including an empty body or a missing
 * code. Each call creates its own HTTP client and shuts it down in finally, even on the early
 * return, and connect timeouts and socket errors set errorState to "socketException" before being
 * rethrown.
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

public class OssPrivateDataTask extends BaseTask {
    public static final String TAG = "OSSPrivateDataTask";

    public String url;

    public String label;

    public static int NOT_FOUND_CODE = 404;

    /**
     * Reads "other" until a connect timeout or SocketException is caught; getErrorState exposes it
     * to callers.
     */
    private String errorState;

    public String requestJson;

    /**
     * 0 until a reply with code 1000 or 1001 arrives; a reply that throws leaves it as it was.
     */
    public int resultCode;

    /**
     * Generic types are erased, so the values inside are not checked to be strings when the map is
     * stored. A non-string value fails only where it is read as a String.
     */
    public LinkedTreeMap<String, String> result = null;

    public OssPrivateDataTask(String label, Context context, String json) {
        super(label, context);
        this.url = ApiUrls.moneSunUrl;
        this.errorState = "other";
        this.requestJson = json;
    }

    public OssPrivateDataTask(String label, Context context) {
        super(label, context);
        this.url = ApiUrls.moneSunUrl;
        this.errorState = "other";
    }

    public OssPrivateDataTask(String label, Context context, ViewGroup container,
                              String json) {
        super(label, context, container);
        this.url = ApiUrls.moneSunUrl;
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
        // Forwards without inspecting resultCode, so the listener reads the outcome from this
        // task.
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
        int soTimeout = 15000;

        TimeoutHttpClient objTimeoutHttpClient = new TimeoutHttpClient();
        HttpClient objHttpClient = objTimeoutHttpClient.createClient(connTimeout, soTimeout);
        // 创建一个post对象来做Post请求
        HttpPost post = new HttpPost(url);

        Log.d(TAG, "URL == " + url);
        Log.d(TAG, "json == " + requestJson);


        // requestJson must be non-null by now, and only the json-taking constructors set it.
        StringEntity se = new StringEntity(requestJson, "UTF-8");
        post.setEntity(se);

        try {
            // 取得HttpResponse
            HttpResponse httpResp = objHttpClient.execute(post);

            // 取得结果
            String resultString = EntityUtils.toString(httpResp.getEntity());
            if (resultString == null || resultString.equals("")) {
                throw new Exception(context.getResources().getString(R.string.failed_to_get));
            } else {

                HashMap<String, Object> result = JsonUtil.fromJson(resultString,
                        new OssPrivateResultType(
                                this));
                // Codes are compared through Double.valueOf, so a code parsed as 1001.0 counts as
                // 1001.
                if (result == null || result.get("code") == null || result.get("code").equals("") || Double.valueOf(result.get("code").toString()).intValue() != 1000) {
                    // Inside the non-1000 branch only code 1001 escapes the throw. For example,
                    // code 1002 or a missing code throws with the failed_to_get text.
                    if (result.get("code") == null || result.get("code").toString().equals("") || Double.valueOf(result.get("code").toString()).intValue() != 1001) {
                        throw new Exception(context.getResources().getString(R.string.failed_to_get));
                    }
                    // The code is known to be non-null and equal to 1001 here, so this always
                    // stores 1001.
                    resultCode = result.get("code") == null ? 0 : Double.valueOf(result.get("code").toString()).intValue();
                    // Returning inside the try still runs finally, so the client is shut down.
                    return;

                } else {
                    resultCode = 1000;
                    // A missing or empty "result" keeps this.result from any earlier call.
                    if (result.get("result") == null || result.get("result").equals("")) {
                    } else {
                        this.result = (LinkedTreeMap<String, String>) result.get("result");
                    }
                }
            }
        } catch (ConnectTimeoutException ex) {
            // In Apache HttpClient, ConnectTimeoutException is not a SocketException, so it needs
            // its own catch to get the same state.
            this.errorState = "socketException";
            Log.d(TAG, ex.getMessage() + "");
            throw ex;
        } catch (SocketException ex) {
            this.errorState = "socketException";
            Log.d(TAG, ex.getMessage() + "");
            throw ex;
        } catch (Exception ex) {
            // The failed_to_get exceptions thrown above end up here; they are logged and rethrown
            // with errorState left "other".
            Log.d(TAG, ex.getMessage() + "");
            throw ex;
        } finally {
            objHttpClient.getConnectionManager().shutdown();
        }

    }
}
