/*
 * Posts a JSON request to the mall URL and keeps the "result" object of a code-1000 reply in
 * details. sendRequest sends the body, parses the reply through GoodsDetailsResultType and sets
 * resultCode from the "code" field; onPrepare is empty and the listener hooks only forward. Unlike
 * CheckOrderTask2, a 1001 reply does not throw: it only sets resultCode, so the call completes
 * normally.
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

public class GetGoodsDetailsListTask extends BaseTask {
    public static final String TAG = "GetGoodsDetailsListTask";
    /**
     * Not Found.
     */
    public static int NOT_FOUND = 404;

    public String url = ApiUrls.mallUrl;
    public String json;
    /**
     * 0 until a 1000 or 1001 reply arrives; a reply with another code or no code keeps the
     * previous value.
     */
    public int resultCode=0;
    public String description;
    private String errorType = "other";
    /**
     * Replaced by each code-1000 reply, whatever it held before. A missing "result" sets it to
     * null, while a non-map value makes the cast throw ClassCastException.
     */
    public LinkedTreeMap<String, Object> details=null;

    public GetGoodsDetailsListTask(String message, Context context) {
        // This constructor shows no loading message and ignores its argument.
        super("", context);
    }

    public GetGoodsDetailsListTask(String message, Context context, String json) {
        super(message, context);
        this.json = json;
    }

    public GetGoodsDetailsListTask(String message, Context context, ViewGroup viewgroup, String json) {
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
        // Per-call client; the finally block shuts its connection manager down on every exit.
        HttpClient httpClient=client.createClient(15000,15000);
        HttpPost method = new HttpPost(url);
        Log.d(TAG, "URL == " + url);
        Log.d(TAG, "json == " + json);
        // json must be assigned before this call; the two-argument constructor never sets it.
        method.setEntity(new StringEntity(json, "UTF-8"));
        try {
            HttpResponse httpResult = httpClient.execute(method);
            resultString = EntityUtils.toString(httpResult.getEntity());
            Log.d(TAG, "resultString == " + resultString);
            Log.i("resultString", "resultString商品详情 == " + resultString);
            // An empty body counts as failure and is thrown before any parsing.
            if (resultString == null || resultString.equals("")) {
                throw new Exception("执行未能得到正常的结果");
            }
            HashMap<String, Object> result = JsonUtil.fromJson(resultString, new GoodsDetailsResultType(this));
            // For example, a code read as 1000.0 prints "1000.0", which Double.valueOf turns back
            // into 1000.0 and intValue into 1000. A non-numeric code throws NumberFormatException,
            // which is caught below and rethrown.
            if (result.get("code") != null && !result.get("code").equals("") && Double.valueOf(result.get("code").toString()).intValue() == 1000) {
                resultCode=1000;
                LinkedTreeMap<String, Object> obj=(LinkedTreeMap<String, Object>)result.get("result");
                if(details==null){
                    details=obj;
                }else{
                    details=obj;
                }

            }else if(result.get("code") != null &&
                    !result.get("code").toString().equals("") &&
                    Double.valueOf(result.get("code").toString()).intValue() == 1001) {
                resultCode=1001;
            }
        } catch (ConnectTimeoutException connectTimeoutException) {
            // Only a connect timeout or socket error changes errorType, which getErrorType
            // reports.
            errorType = "socketException";
            Log.d(TAG, connectTimeoutException.getMessage()+"");
            throw connectTimeoutException;
        } catch (SocketException socketException) {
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
