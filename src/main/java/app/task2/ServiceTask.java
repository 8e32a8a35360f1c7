/*
 * sendRequest builds a fresh HTTP client, sends requestBody as UTF-8 text and reads the reply as a
 * string-keyed map. Unlike similar tasks it keeps no result code, so callers learn the outcome
 * from normal return or an exception and from getState. Network failures are logged, marked as
 * "socketException" and rethrown, and the client is shut down in every case.
 */
package app.task2;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import java.net.SocketException;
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

/**
 * Posts a JSON body to the mall URL and, on code 1000, stores the result object in
 * AppState.mallService.
 */
public class ServiceTask extends BaseTask {
    public String requestBody;
    public String url = ApiUrls.mallUrl;
    public static final String TAG = "SERVICE";
    public static int HTTP_NOT_FOUND = 404;
    public String label;
    /**
     * Starts as "other" and changes only when a connect timeout or socket error occurs.
     */
    private String state = "other";

    public ServiceTask(String label, Context context) {
        super(label, context);
    }

    public ServiceTask(String label, Context context, String requestBody) {
        super(label, context);
        this.requestBody = requestBody;
    }

    public ServiceTask(String label, Context context, ViewGroup container,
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
        // Both arguments are 15 * 1000, that is 15000; the client lives only for this call.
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
            // An empty reply becomes a generic exception, caught and rethrown below with state
            // left as it was.
            if (resultString == null || resultString.equals("")) {
                throw new Exception("执行未能得到正常的结果");
            }

            HashMap<String, Object> map = JsonUtil.fromJson(
                    resultString,
                    new ServiceTypeToken());
            // Code is compared through its text, so 1000.0 from the parser becomes 1000; a missing
            // or empty code skips the update.
            if (map.get("code") != null
                    && !map.get("code").equals("")
                    && Double.valueOf(map.get("code").toString()).intValue() == 1000) {
                // On any code other than 1000 mallService is left unchanged, keeping any earlier
                // value.
                AppState.mallService = (LinkedTreeMap<String,String>)map.get("result");
            }

        } catch (ConnectTimeoutException ce) {
            // Timeouts and socket errors are recorded in state before rethrowing so the caller can
            // tell them apart from other failures.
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

    /**
     * Returns "other" unless the last call failed with a connect timeout or socket error.
     */
    public String getState() {
        return state;
    }
}
