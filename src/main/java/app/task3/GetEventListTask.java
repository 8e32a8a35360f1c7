/*
 * Posts a JSON body to one of two endpoints, chosen by the type string, and records in resultCode
 * whether the reply's "code" was 1000 or 1001. sendRequest selects the URL, sends the body, parses
 * the reply through EventListResultType and branches on the code; the listener hooks only forward.
 * A 1001 reply is stored and then raised as an exception. Connect timeouts and socket errors mark
 * errorType before they are rethrown.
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

import app.net.ApiUrls;
import app.net.TimeoutHttpClient;
import app.task.TaskListener;
import app.task2.BaseTask;
import com.mx.talbetia.lord.common.util.JsonUtil;

public class GetEventListTask extends BaseTask {
    public static final String TAG = "GetEventListTask";
    /**
     * Not Found.
     */
    public static int NOT_FOUND = 404;

    public String url = ApiUrls.mallOrderUrl;
    public String json;
    /**
     * Stays 0 until a reply with code 1000 or 1001 arrives; other codes leave it unchanged.
     */
    public int resultCode;
    public String description;
    private String errorType = "other";
    /**
     * Defaults to "1", which selects mallOrderUrl. Only the five-argument constructor changes it,
     * and a null type would make sendRequest throw at type.equals.
     */
    private String type="1";

    public GetEventListTask(String message, Context context) {
        super(message, context);
    }

    public GetEventListTask(String message, Context context, String json) {
        super(message, context);
        this.json = json;
    }

    public GetEventListTask(String message, Context context, ViewGroup viewgroup, String json,String type) {
        super(message, context, viewgroup);
        this.json = json;
        this.type=type;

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

        // The url field is overwritten here on every call, so assigning url before sendRequest has
        // no effect. "2" and "3" both pick aboutUrl; anything else picks mallOrderUrl.
        if (type.equals("2")) {
            url=ApiUrls.aboutUrl;
        }else if(type.equals("3")){
            url=ApiUrls.aboutUrl;
        }
        else{
            url=ApiUrls.mallOrderUrl;
        }
        TimeoutHttpClient client=new TimeoutHttpClient();
        // One client per call; the finally block shuts down its connection manager whichever way
        // the call ends.
        HttpClient httpClient=client.createClient(15000,15000);
        HttpPost method = new HttpPost(url);
        Log.d(TAG, "URL == " + url);
        Log.d(TAG, "json == " + json);
        method.setEntity(new StringEntity(json, "UTF-8"));
        try {
            HttpResponse httpResult = httpClient.execute(method);
            resultString = EntityUtils.toString(httpResult.getEntity());
            Log.d(TAG, "resultString == " + resultString);
            Log.i("resultString", "resultString CANCELLORDER== " + resultString);
            if (resultString == null || resultString.equals("")) {
                throw new Exception("执行未能得到正常的结果");
            }
            HashMap<String, Object> result = JsonUtil.fromJson(resultString, new EventListResultType(this));
            // The code goes through toString and Double.valueOf, so "1000" and 1000.0 both yield
            // 1000. Any code other than 1000 or 1001 returns normally without touching resultCode.
            if (result.get("code") != null && !result.get("code").equals("") && Double.valueOf(result.get("code").toString()).intValue() == 1000) {
                resultCode=1000;

            }else if(result.get("code") != null &&
                    !result.get("code").toString().equals("") &&
                    Double.valueOf(result.get("code").toString()).intValue() == 1001) {
                // Set before the throw, so a caller that catches the failure can still read 1001.
                resultCode=1001;
                throw new Exception("执行未能得到正常的结果");
            }
        } catch (ConnectTimeoutException connectTimeoutException) {
            // Only these two network failures change errorType; parse errors and code 1001 leave
            // it "other".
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
