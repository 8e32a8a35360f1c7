/*
 * Posts a JSON request to the userLogoUrl endpoint and accepts only replies whose "code" is 1000
 * or 1001, recording which one in resultCode. sendRequest sends the body and parses the reply
 * through UploadOssDataResultType. It throws with the failed_to_get string resource for an empty
 * body or any other outcome. The listener hooks only forward.
 */
package app.task3;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.mx.branenix.R;

import java.net.SocketException;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

import app.net.ApiUrls;
import app.net.TimeoutHttpClient;
import app.task.TaskListener;
import app.task2.BaseTask;
import com.mx.talbetia.lord.common.util.JsonUtil;

public class UploadOssDataTask extends BaseTask {

    public static final String TAG = "UploadOSSDataTask";
    public static int NOT_FOUND = 404;
    public String url = ApiUrls.userLogoUrl;
    public String json;
    public String description;
    private String errorType = "other";
    /**
     * Stays 0 unless a reply carries code 1000 or 1001.
     */
    public int resultCode;

    public UploadOssDataTask(String message, Context context) {
        super(message, context);
    }

    public UploadOssDataTask(String message, Context context, String json) {
        super(message, context);
        this.json = json;
    }

    public UploadOssDataTask(String message, Context context, ViewGroup viewgroup, String json) {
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
        // A new client is built per call; finally shuts down its connection manager however the
        // call ends.
        HttpClient httpClient=client.createClient(15000,15000);
        HttpPost method = new HttpPost(url);
        Log.d(TAG, "URL == " + url);
        Log.d(TAG, "json == " + json);
        // json must be assigned before sendRequest, as the two-argument constructor leaves it
        // null.
        method.setEntity(new StringEntity(json, "UTF-8"));
        try {
            HttpResponse httpResult = httpClient.execute(method);
            resultString = EntityUtils.toString(httpResult.getEntity());
            Log.d(TAG, "resultString == " + resultString);
            Log.i("resultString", "resultString UPHEAD== " + resultString);
            if (resultString == null || resultString.equals("")) {
                // An empty body fails before parsing, with the same resource message as an
                // unrecognised code.
                throw new Exception(context.getResources().getString(R.string.failed_to_get));
            }
            HashMap<String, Object> result = JsonUtil.fromJson(resultString, new UploadOssDataResultType(this));
            // Reading the code via toString and Double.valueOf makes "1000" and 1000.0 equivalent;
            // a non-numeric code throws NumberFormatException from here.
            if (result!=null && result.get("code")!=null && !result.get("code").equals("") && Double.valueOf(result.get("code").toString()).intValue() == 1000) {
                resultCode=1000;
            }else if(result!=null && result.get("code")!=null && !result.get("code").equals("") && Double.valueOf(result.get("code").toString()).intValue() == 1001) {
                resultCode=1001;
            }else{
                // A null map, a missing or empty code, and any code besides 1000 and 1001 all end
                // here, so a normal return always means resultCode is 1000 or 1001.
                throw new Exception(context.getResources().getString(R.string.failed_to_get));
            }
        } catch (ConnectTimeoutException connectTimeoutException) {
            // Timeouts and socket errors set errorType to "socketException"; the failures thrown
            // above keep "other".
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
