package collection;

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
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

/**
 * The user's favourites (FAVLIST {mid, token, type "1" goods / "2" stores}): on code 1000 the
 * "result" list is kept in items.
 */
public class CollectionResponse extends BaseTask {
    public static final String TAG = "CollectionResponse";

    public String url = ApiUrls.mallUserUrl;

    public String json;

    public int resultCode = 0;

    public ArrayList<LinkedTreeMap<String, Object>> items = null;

    private String errorType = "other";

    public CollectionResponse(String label, Context context, ViewGroup container, String json) {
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
            HashMap<String, Object> map = JsonUtil.fromJson(resultString, new CollectionResultType(this));
            if (map != null && map.get("code") != null && !map.get("code").toString().equals("")) {
                resultCode = Double.valueOf(map.get("code").toString()).intValue();
            }
            if (resultCode == 1000) {
                items = (ArrayList<LinkedTreeMap<String, Object>>) map.get("result");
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
