/*
 * Posts requestJson and reduces the reply to resultCode: 1000 when the reply's code is 1000, and
 * 1001 for any other parsed reply. The reply body is not kept. The two shorter constructors target
 * ApiUrls.mallOrderUrl, while the five-argument one takes the URL from the caller. Only an empty
 * body, a parse failure or a network error throws, and connect timeouts and socket errors also set
 * errorState.
 */
package app.task3;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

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

public class PayWayTask extends BaseTask {
    public static final String TAG = "PayWayTask";

    public String url;

    public String label;

    public static int NOT_FOUND_CODE = 404;

    /**
     * Stays "other" unless a connect timeout or SocketException is caught.
     */
    private String errorState;

    public String requestJson;

    /**
     * Each sendRequest that reaches the code check without throwing sets this to 1000 or 1001.
     */
    public int resultCode = 0;

    public PayWayTask(String label, Context context) {
        super(label, context);

        this.url = ApiUrls.mallOrderUrl;
        this.errorState = "other";

    }

    public PayWayTask(String label, Context context, String json) {
        super(label, context);

        this.url = ApiUrls.mallOrderUrl;
        this.errorState = "other";
        this.requestJson = json;
    }

    public PayWayTask(String label, Context context, ViewGroup container,
                      String json, String url) {
        super(label, context, container);
        // Only this constructor lets the caller choose the endpoint instead of mallOrderUrl.
        this.url = url;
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
        // Forwards without reading resultCode; the listener checks it on this task.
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


        // requestJson must be set, because the two-argument constructor leaves it null.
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
                        new PayWayResultType(
                                this));

                // Missing, empty and non-1000 codes all map to 1001. For example, code 2003 gives
                // 1001, while a code parsed as 1000.0 gives 1000 through Double.valueOf.
                if (result.get("code") == null || result.get("code").equals("") || Double.valueOf(result.get("code").toString()).intValue() != 1000) {
                    resultCode = 1001;
                } else {
                    resultCode = 1000;
                }
            }
        } catch (ConnectTimeoutException ex) {
            // ConnectTimeoutException has its own catch because it is not a SocketException.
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
