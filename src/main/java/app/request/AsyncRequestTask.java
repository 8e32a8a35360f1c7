package app.request;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import app.net.ApiUrls;
import app.net.TimeoutHttpClient;
import app.task.TaskListener;
import app.task2.BaseTask;

import com.mx.talbetia.lord.common.util.JsonUtil;

import java.net.SocketException;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

/**
 * Posts one action request (cart quantity NUMEDIT, cart delete CARCUT, address save and delete):
 * code 1000 counts as success, any other answer as failure. Nothing else is kept.
 */
public class AsyncRequestTask extends BaseTask {
    public static final String TAG = "AsyncRequestTask";

    public String url = ApiUrls.cartUrl;

    public String json;

    public int resultCode = 0;

    private String errorType = "other";

    public AsyncRequestTask(String label, Context context, ViewGroup container, String json) {
        super(label, context, container);
        this.json = json;
    }

    public String getErrorType() {
        return errorType;
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void onSuccess(TaskListener listener) {
        listener.onStart();
    }

    @Override
    public void onFailure(TaskListener listener) {
        listener.onFinish();
    }

    @Override
    public void sendRequest() throws Exception {
        HttpClient client = new TimeoutHttpClient().createClient(15000, 15000);
        HttpPost post = new HttpPost(url);
        Log.d(TAG, "URL == " + url);
        Log.d(TAG, "json == " + json);
        post.setEntity(new StringEntity(json, "UTF-8"));
        try {
            HttpResponse response = client.execute(post);
            String resultString = EntityUtils.toString(response.getEntity());
            Log.d(TAG, "resultString == " + resultString);
            if (resultString == null || resultString.equals("")) {
                throw new Exception("执行未能得到正常的结果");
            }
            HashMap<String, Object> map = JsonUtil.fromJson(resultString, new AsyncRequestResultType(this));
            if (map != null && map.get("code") != null && !map.get("code").toString().equals("")) {
                resultCode = Double.valueOf(map.get("code").toString()).intValue();
            }
            if (resultCode != 1000) {
                throw new Exception("执行未能得到正常的结果");
            }
        } catch (ConnectTimeoutException e) {
            errorType = "socketException";
            Log.d(TAG, e.getMessage() + "");
            throw e;
        } catch (SocketException e) {
            errorType = "socketException";
            Log.d(TAG, e.getMessage() + "");
            throw e;
        } finally {
            client.getConnectionManager().shutdown();
        }
    }
}
