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

/**
 * Task that posts the order-count request (ORDERSTATUS) to the order endpoint and keeps the
 * "result" object ("unpay", "wait", "road") when the code is 1000.
 */
public class ApiResponse extends BaseTask {
    public static final String TAG = "ApiResponse";

    public String url;

    private String errorState;

    public String requestJson;

    /**
     * 1000 when the request succeeded, 1001 when it failed.
     */
    public int code = 0;

    public LinkedTreeMap<String, Object> data = null;

    public ApiResponse(String label, Context context, ViewGroup container, String json) {
        super(label, context, container);
        this.url = ApiUrls.mallOrderUrl;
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
        taskListener.onStart();
    }

    @Override
    public void onFailure(TaskListener taskListener) {
        taskListener.onFinish();
    }

    @Override
    public void sendRequest() throws Exception {
        // 创建一个httpclient请求对象
        HttpClient objHttpClient = new TimeoutHttpClient().createClient(15000, 15000);
        // 创建一个post对象来做Post请求
        HttpPost post = new HttpPost(url);

        Log.d(TAG, "URL == " + url);
        Log.d(TAG, "json == " + requestJson);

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
                        new ApiResponseType(this));

                if (result != null && result.get("code") != null && !result.get("code").equals("")
                        && Double.valueOf(result.get("code").toString()).intValue() == 1000) {
                    code = 1000;
                    this.data = (LinkedTreeMap<String, Object>) result.get("result");
                } else if (result != null && result.get("code") != null && !result.get("code").toString().equals("")
                        && Double.valueOf(result.get("code").toString()).intValue() == 1001) {
                    code = 1001;
                }
            }
        } catch (ConnectTimeoutException ex) {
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
