/*
 * Posts a JSON request to the moneBuyUrl endpoint, reports the outcome through resultCode and
 * keeps the "result" array of a code-1000 reply in resultList. sendRequest sends the body, parses
 * the reply through PbCheckOrderResultType and maps codes 1000 to 1003 onto resultCode without
 * throwing. An empty body throws, with the failed_to_get string resource as its message. The
 * listener hooks only forward, and errorType marks network failures.
 */
package app.task3;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.mx.branenix.R;

import java.net.SocketException;
import java.util.ArrayList;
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

public class PbCheckOrderTask extends BaseTask {
    public static final String TAG = "PBCheckOrderTask";
    public String url = ApiUrls.moneBuyUrl;
    public String json;
    public String description;
    private String errorType = "other";
    /**
     * 0 until a reply carries a code from 1000 to 1003; any other code keeps the previous value.
     */
    public int resultCode;

    /**
     * Set only when a code-1000 reply has a non-empty "result", so an absent result leaves the
     * earlier list in place.
     */
    public ArrayList<LinkedTreeMap<String, Object>> resultList = null;

    public PbCheckOrderTask(String message, Context context) {
        super(message, context);
    }

    public PbCheckOrderTask(String message, Context context, String json) {
        super(message, context);
        this.json = json;
    }

    public PbCheckOrderTask(String message, Context context, ViewGroup viewgroup, String json) {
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
        TimeoutHttpClient client = new TimeoutHttpClient();
        // Per-call client whose connection manager is shut down in finally, on success and failure
        // alike.
        HttpClient httpClient = client.createClient(15000, 15000);
        HttpPost method = new HttpPost(url);
        Log.d(TAG, "URL == " + url);
        Log.d(TAG, "json == " + json);
        // json becomes the UTF-8 body and must be set beforehand; the two-argument constructor
        // leaves it null.
        method.setEntity(new StringEntity(json, "UTF-8"));
        try {
            HttpResponse httpResult = httpClient.execute(method);
            resultString = EntityUtils.toString(httpResult.getEntity());

            Log.d(TAG, "resultString == " + resultString);

            if (resultString == null || resultString.equals("")) {
                // The message comes from the context's resources, so the task needs a usable
                // context when the body is empty.
                throw new Exception(context.getResources().getString(R.string.failed_to_get));
            }
            HashMap<String, Object> result = JsonUtil.fromJson(resultString,new PbCheckOrderResultType(this));
            // Each branch turns the code into text and back through Double.valueOf. A code read as
            // 1002.0 therefore gives intValue 1002 and lands in the third branch, while a
            // non-numeric code throws NumberFormatException.
            if (result != null && result.get("code") != null && !result.get("code").equals("") && Double.valueOf(result.get("code").toString()).intValue() == 1000) {
                resultCode = 1000;
                // The check skips a null or empty-string result, leaving resultList as it was; any
                // other non-list value makes the cast throw ClassCastException.
                if (result.get("result") != null && !result.get("result").equals("")) {
                    resultList = (ArrayList<LinkedTreeMap<String, Object>>) result.get("result");
                }
            } else if (result.get("code") != null &&
                    !result.get("code").toString().equals("") &&
                    Double.valueOf(result.get("code").toString()).intValue() == 1001) {
                resultCode = 1001;
            } else if (result.get("code") != null &&
                    !result.get("code").toString().equals("") &&
                    Double.valueOf(result.get("code").toString()).intValue() == 1002) {
                resultCode = 1002;
            } else if (result.get("code") != null &&
                    !result.get("code").toString().equals("") &&
                    Double.valueOf(result.get("code").toString()).intValue() == 1003) {
                resultCode = 1003;
            }
        } catch (ConnectTimeoutException connectTimeoutException) {
            // Connect timeouts and socket errors are tagged for getErrorType; everything else
            // keeps "other".
            errorType = "socketException";
            Log.d(TAG, connectTimeoutException.getMessage() + "");
            throw connectTimeoutException;
        } catch (SocketException socketException) {
            errorType = "socketException";
            Log.d(TAG, socketException.getMessage() + "");
            throw socketException;
        } catch (Exception e) {
            Log.d(TAG, e.getMessage() + "");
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
