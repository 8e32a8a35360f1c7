package db;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import app.net.ApiUrls;
import app.net.TimeoutHttpClient;
import app.task.TaskListener;
import app.task2.BaseTask;

import com.google.gson.internal.LinkedTreeMap;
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
 * 地址详情: posts the ADDRESSINFO request; on 1000 the "result" map (receiver, phone, address,
 * isdefault) goes to data, any other answer is a failure.
 */
public class AddressDetailResult extends BaseTask {
    public static final String TAG = "AddressDetailResult";

    public String url = ApiUrls.mallUserUrl;

    public String json;

    public int resultCode = 0;

    public LinkedTreeMap<String, String> data = null;

    private String errorType = "other";

    public AddressDetailResult(String label, Context context, ViewGroup container, String json) {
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

    @SuppressWarnings("unchecked")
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
            HashMap<String, Object> map = JsonUtil.fromJson(resultString, new AddressDetailResultType(this));
            if (map != null && map.get("code") != null && !map.get("code").toString().equals("")
                    && Double.valueOf(map.get("code").toString()).intValue() == 1000
                    && map.get("result") instanceof LinkedTreeMap) {
                resultCode = 1000;
                data = (LinkedTreeMap<String, String>) map.get("result");
            } else {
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
