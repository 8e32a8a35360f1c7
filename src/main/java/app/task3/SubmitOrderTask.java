/*
 * Posts the order JSON to the order endpoint and turns the reply into a result code plus three
 * order fields. All the work happens in sendRequest: onPrepare does nothing, and onSuccess and
 * onFailure only forward to the listener. Connection timeouts and socket errors set errorType to
 * socketException before they are rethrown. This lets callers tell network trouble apart from
 * other failures, which leave errorType at other.
 */
package app.task3;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import java.net.SocketException;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

import com.google.gson.internal.LinkedTreeMap;
import app.net.ApiUrls;
import app.net.TimeoutHttpClient;
import app.task.TaskListener;
import app.task2.BaseTask;
import com.mx.talbetia.lord.common.util.JsonUtil;

/**
 * 描述: 提交订单 (AOD). resultCode is the server code (1000, 1001, 1002, 1005, 1006); on 1000 the
 * order number, the payment id and the total are kept in orderId, source and amount.
 */
public class SubmitOrderTask extends BaseTask {
    public static final String TAG = "SubmitOrderTask";

    public String url = ApiUrls.mallOrderUrl;
    public String json;
    /**
     * Stays 0 when the reply has no code or a blank one.
     */
    public int resultCode = 0;
    public String orderId;
    public String source;
    public String amount;
    private String errorType = "other";

    public SubmitOrderTask(String label, Context context, ViewGroup viewgroup, String json) {
        super(label, context, viewgroup);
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
        listener.onSuccess();
    }

    @Override
    public void onFailure(TaskListener listener) {
        listener.onFailure();
    }

    private static String text(LinkedTreeMap<String, Object> map, String key) {
        // A missing or null value gives an empty string, so after a 1000 reply with a result
        // object none of the three fields is null.
        return map.get(key) == null ? "" : map.get(key).toString();
    }

    @Override
    public void sendRequest() throws Exception {
        HttpClient httpClient = new TimeoutHttpClient().createClient(15000, 15000);
        HttpPost method = new HttpPost(url);
        Log.d(TAG, "json == " + json);
        method.setEntity(new StringEntity(json, "UTF-8"));
        try {
            HttpResponse httpResult = httpClient.execute(method);
            String resultString = EntityUtils.toString(httpResult.getEntity());
            Log.d(TAG, "resultString == " + resultString);
            if (resultString == null || resultString.equals("")) {
                throw new Exception("执行未能得到正常的结果");
            }
            HashMap<String, Object> map = JsonUtil.fromJson(resultString, new OrderTaskResultType(this));
            if (map.get("code") != null && !map.get("code").toString().equals("")) {
                // Parsing through Double accepts both 1000 and 1000.0 as text and truncates either
                // to the int 1000.
                resultCode = Double.valueOf(map.get("code").toString()).intValue();
            }
            // Only a JSON object result is read; otherwise orderId, source and amount keep their
            // earlier values.
            if (resultCode == 1000 && map.get("result") instanceof LinkedTreeMap) {
                LinkedTreeMap<String, Object> result = (LinkedTreeMap<String, Object>) map.get("result");
                orderId = text(result, "order_code");
                source = text(result, "oid");
                amount = text(result, "sum");
            }
        } catch (ConnectTimeoutException e) {
            errorType = "socketException";
            throw e;
        } catch (SocketException e) {
            errorType = "socketException";
            throw e;
        } finally {
            // Runs on every path, including the empty-reply and network exceptions, so the
            // client's connections are released.
            httpClient.getConnectionManager().shutdown();
        }
    }
}
