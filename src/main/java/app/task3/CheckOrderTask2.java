/*
 * Posts a JSON string to the order URL and, when the reply's "code" is 1000, keeps its "result"
 * object for the caller. sendRequest does all the work: it sends the body, parses the reply into a
 * map through CheckOrderResultType2 and branches on the code. onPrepare is empty, and the success
 * and failure hooks only forward to the listener. A 1001 reply becomes an exception, and connect
 * timeouts or socket errors are also recorded in errorType.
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
 * 描述: 核对订单.
 */
public class CheckOrderTask2 extends BaseTask {
    public static final String TAG = "CheckOrderTask";
    /**
     * Not Found.
     */
    public static int NOT_FOUND = 404;

    public String url = ApiUrls.mallOrderUrl;
    public String json;
    /**
     * Null until a code-1000 reply arrives; a "result" that is not a LinkedTreeMap makes the cast
     * throw ClassCastException.
     */
    public LinkedTreeMap<String, Object> result=null;
    public String description;
    private String errorType = "other";

    public CheckOrderTask2(String message, Context context) {
        super(message, context);
    }

    public CheckOrderTask2(String message, Context context, String json) {
        super(message, context);
        this.json = json;
    }

    public CheckOrderTask2(String message, Context context, ViewGroup viewgroup, String json) {
        super(message, context, viewgroup);
        this.json = json;
    }

    public String getErrorType() {
        return errorType;
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void onSuccess(final TaskListener listener) {
        listener.onSuccess();

    }

    @Override
    public void sendRequest() throws Exception {
        String resultString;
        TimeoutHttpClient client=new TimeoutHttpClient();
        // A fresh client is built per call, and the finally block shuts its connection manager
        // down on success and failure alike.
        HttpClient httpClient=client.createClient(15000,15000);
        HttpPost method = new HttpPost(url);
        Log.d(TAG, "URL == " + url);
        Log.d(TAG, "json == " + json);
        // json must be set first; the two-argument constructor leaves it null.
        method.setEntity(new StringEntity(json, "UTF-8"));
        try {
            HttpResponse httpResult = httpClient.execute(method);
            resultString = EntityUtils.toString(httpResult.getEntity());
            Log.d(TAG, "resultString == " + resultString);
            Log.i("resultString", "resultString核对订单 == " + resultString);
            if (resultString == null || resultString.equals("")) {
                throw new Exception("执行未能得到正常的结果");
            }
            HashMap<String, Object> result1 = JsonUtil.fromJson(resultString, new CheckOrderResultType2(this));
            // Reading the code through its string form accepts both "1000" and 1000.0 as 1000,
            // while a non-numeric code throws NumberFormatException. Codes other than 1000 and
            // 1001 return normally and leave result untouched.
            if (result1.get("code") != null && !result1.get("code").equals("") && Double.valueOf(result1.get("code").toString()).intValue() == 1000) {
                result=(LinkedTreeMap<String, Object>)result1.get("result");
            }else if(result1.get("code") != null &&
                    !result1.get("code").toString().equals("") &&
                    Double.valueOf(result1.get("code").toString()).intValue() == 1001) {
                throw new Exception("执行未能得到正常的结果");
            }
        } catch (ConnectTimeoutException connectTimeoutException) {
            // ConnectTimeoutException is not a SocketException, so it needs its own catch, placed
            // before the generic Exception catch as Java requires.
            errorType = "socketException";
            Log.d(TAG, connectTimeoutException.getMessage()+"");
            throw connectTimeoutException;
        } catch (SocketException socketException) {
            errorType = "socketException";
            Log.d(TAG, socketException.getMessage()+"");
            throw socketException;
        }  catch (Exception e) {
            // Adding "" logs a null message as "null".
            Log.d(TAG, e.getMessage()+"");
            throw e;
        } finally {
            //关闭连接释放资源
            httpClient.getConnectionManager().shutdown();
        }
    }

    @Override
    public void onFailure(TaskListener listener) {
        listener.onFailure();
    }


}
