/*
 * Posts requestJson to ApiUrls.mallUserUrl and keeps the reply's nested "result" object when the
 * code is 1000. Code 1001 is copied into resultCode. Other codes change nothing and raise no
 * exception, so callers must read resultCode after sendRequest. Each call builds its own HTTP
 * client and shuts it down in finally, and connect timeouts and socket errors set errorState to
 * "socketException" before being rethrown.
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

import java.net.SocketException;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

import com.mx.talbetia.lord.common.util.JsonUtil;

public class StoreInfoTask extends BaseTask {
    public static final String TAG = "GetStoreInformationDataTask";

    public String url;

    public String label;

    public static int NOT_FOUND_CODE = 404;

    /**
     * Stays "other" unless a connect timeout or SocketException is caught; it is never reset
     * afterwards.
     */
    private String errorState;

    public String requestJson;

    /**
     * 0 until a reply with code 1000 or 1001 arrives; other codes keep the previous value.
     */
    public int resultCode = 0;

    /**
     * Set only by the five-argument constructor; otherwise false.
     */
    public boolean replaceExisting;
    /**
     * After a code 1000 reply, holds that reply's nested object, or null if the reply had none.
     */
    public LinkedTreeMap<String, Object> result = null;

    public StoreInfoTask(String label, Context context) {
        // The label argument is not passed on; BaseTask receives an empty string instead.
        super("", context);

        this.url = ApiUrls.mallUserUrl;
        this.errorState = "other";

    }

    public StoreInfoTask(String label, Context context, String json) {
        super(label, context);

        this.url = ApiUrls.mallUserUrl;
        this.errorState = "other";
        this.requestJson = json;
    }

    public StoreInfoTask(String label, Context context, ViewGroup container,
                         String json, boolean replaceExisting) {
        super(label, context, container);
        this.url = ApiUrls.mallUserUrl;
        this.errorState = "other";
        this.requestJson = json;
        this.replaceExisting = replaceExisting;
    }

    @Override
    public void onPrepare() {

    }

    public String getErrorState() {
        return this.errorState;
    }

    @Override
    public void onSuccess(TaskListener taskListener) {
        // Forwards without inspecting resultCode, so the listener reads it and result from this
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


        // requestJson must be set, because the constructor without json leaves it null.
        StringEntity se = new StringEntity(requestJson, "UTF-8");
        post.setEntity(se);

        try {
            // 取得HttpResponse
            HttpResponse httpResp = objHttpClient.execute(post);

            // 取得结果
            String resultString = EntityUtils.toString(httpResp.getEntity());
            Log.d(TAG, "resultString == " + resultString);

            if (resultString == null || resultString.equals("")) {
                throw new Exception("执行未能得到正常的结果");
            } else {

                HashMap<String, Object> result = JsonUtil.fromJson(resultString,
                        new StoreInfoResultType(
                                this));

                // The then-branch is empty, so non-1000 replies fall through to the 1001 check
                // below without touching result.
                if (result == null || result.get("code") == null || result.get("code").equals("") || Double.valueOf(result.get("code").toString()).intValue() != 1000) {
                } else {
                    resultCode = 1000;
                    // This is an unchecked cast that expects the nested JSON object to arrive as a
                    // LinkedTreeMap.
                    LinkedTreeMap<String, Object> results = (LinkedTreeMap<String, Object>) result.get("result");
                    // Each branch ends with this.result holding the new map, so whatever
                    // replaceExisting is, the previous map is replaced.
                    if (this.result == null) {
                        this.result = results;
                    } else {
                        if (replaceExisting && this.result != null) {
                            this.result = null;
                        }
                        this.result = results;
                    }
                }
                // This runs after the branch above and cannot overlap it, since 1000 and 1001
                // differ. For example, a code parsed as 1001.0 sets resultCode to 1001.
                if (result.get("code") != null && !result.get("code").toString().equals("") && Double.valueOf(result.get("code").toString()).intValue() == 1001) {
                    // The code is known to be non-null here, so this stores 1001.
                    resultCode = result.get("code") == null ? 0 : Double.valueOf(result.get("code").toString()).intValue();
                }
            }
        } catch (ConnectTimeoutException ex) {
            // ConnectTimeoutException is caught separately because it is not a SocketException.
            this.errorState = "socketException";
            Log.d(TAG, ex.getMessage() + "");
            throw ex;
        } catch (SocketException ex) {
            this.errorState = "socketException";
            Log.d(TAG, ex.getMessage() + "");
            throw ex;
        } catch (Exception ex) {
            Log.d(TAG, ex.getMessage() + "");
            throw ex;
        } finally {
            objHttpClient.getConnectionManager().shutdown();
        }

    }
}
