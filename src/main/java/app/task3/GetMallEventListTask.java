/*
 * Posts a JSON request to the mall URL and exposes the "result" array of a code-1000 reply as
 * resultList. sendRequest sends the body, parses the reply through MallEventListResultType and
 * sets resultCode for codes 1000 and 1001, neither of which throws. An empty body and network
 * failures do throw, the latter after setting errorType. onPrepare does nothing, and the success
 * and failure hooks forward to the listener.
 */
package app.task3;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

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

public class GetMallEventListTask extends BaseTask {
    public static final String TAG = "GetMallEventListTask";
    /**
     * Not Found.
     */
    public static int NOT_FOUND = 404;

    public String url = ApiUrls.mallUrl;
    public String json;
    /**
     * 0 until a reply carries code 1000 or 1001; other codes leave the previous value.
     */
    public int resultCode=0;
    public String description;
    private String errorType = "other";
    /**
     * Each code-1000 reply replaces it outright, with no merging of earlier pages; a missing
     * "result" makes it null.
     */
    public ArrayList<LinkedTreeMap<String, Object>> resultList=null;

    public GetMallEventListTask(String message, Context context) {
        // This constructor shows no loading message and ignores its argument.
        super("", context);
    }

    public GetMallEventListTask(String message, Context context, String json) {
        super(message, context);
        this.json = json;
    }

    public GetMallEventListTask(String message, Context context, ViewGroup viewgroup, String json) {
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
        // A new client is built each call and released by the connection-manager shutdown in
        // finally, on both success and failure.
        HttpClient httpClient=client.createClient(15000,15000);
        HttpPost method = new HttpPost(url);
        Log.d(TAG, "URL == " + url);
        Log.d(TAG, "json == " + json);
        // json must already be set; the two-argument constructor does not assign it.
        method.setEntity(new StringEntity(json, "UTF-8"));
        try {
            HttpResponse httpResult = httpClient.execute(method);
            resultString = EntityUtils.toString(httpResult.getEntity());
            Log.d(TAG, "resultString == " + resultString);
            if (resultString == null || resultString.equals("")) {
                throw new Exception("执行未能得到正常的结果");
            }
            HashMap<String, Object> result = JsonUtil.fromJson(resultString, new MallEventListResultType(this));
            // The code is read through its string form, so 1000 and 1000.0 are treated alike. A
            // value that is not a number makes Double.valueOf throw NumberFormatException, which
            // reaches the generic catch.
            if (result.get("code") != null && !result.get("code").equals("") && Double.valueOf(result.get("code").toString()).intValue() == 1000) {
                resultCode=1000;
                ArrayList<LinkedTreeMap<String, Object>> list=(ArrayList<LinkedTreeMap<String, Object>>)result.get("result");
                if(resultList==null){
                    resultList=list;
                }else{
                    resultList=list;
                }

            }else if(result.get("code") != null &&
                    !result.get("code").toString().equals("") &&
                    Double.valueOf(result.get("code").toString()).intValue() == 1001) {
                // Recorded without throwing, so sendRequest returns normally and resultCode is the
                // only sign of a 1001 reply.
                resultCode=1001;
            }
        } catch (ConnectTimeoutException connectTimeoutException) {
            errorType = "socketException";
            Log.d(TAG, connectTimeoutException.getMessage()+"");
            throw connectTimeoutException;
        } catch (SocketException socketException) {
            // Socket errors, like connect timeouts, set errorType before rethrowing.
            errorType = "socketException";
            Log.d(TAG, socketException.getMessage()+"");
            throw socketException;
        }  catch (Exception e) {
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
