/*
 * Posts login JSON to ApiUrls.mallUrl and records the outcome in resultCode and the shared
 * AppState.loginInfo. sendRequest parses the reply. Code 1000 with a non-empty result installs
 * that result as loginInfo. Code 1000 without a result, code 1001 and any other code clear the
 * existing loginInfo, and an unknown code also throws, so BaseTask reports failure. Connect
 * timeouts and socket errors set errorType to socketException before the exception is rethrown.
 */
package app.task2;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import app.config.AppState;
import com.google.gson.internal.LinkedTreeMap;
import app.net.ApiUrls;
import app.net.TimeoutHttpClient;
import app.task.TaskListener;

import com.mx.talbetia.lord.common.util.JsonUtil;

import java.net.SocketException;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
* 登陆成功 返回登陆记录的详细信息
* 1000：登陆成功
* 1001：登陆失败
*/
public class LoginTask extends BaseTask {
    /**
     * Request and response sizes are logged at debug level under this tag.
     */
    public final static String TAG = "LoginTask";

    public String url = ApiUrls.mallUrl;
    public String jsonBody;
    public static int NOT_FOUND_CODE = 404;
    private String errorType = "other";
    /**
     * Set only by the container constructor.
     */
    public Context context2 ;
    public String title;
    public int resultCode=0;

    public LoginTask(String title, Context context) {
        super(title, context);
    }

    public String getErrorType() {
        return errorType;
    }

    public LoginTask(String title, Context context, ViewGroup container,String jsonBody) {
        super(title, context, container);
        this.jsonBody=jsonBody;
        this.context2 = context;
    }

    public LoginTask(String title, Context context, String jsonBody) {
        super(title, context);
        this.jsonBody=jsonBody;
    }

    @Override
    public void onSuccess(TaskListener taskListener) {
        taskListener.onSuccess();
    }

    @Override
    public void onFailure(TaskListener taskListener) {
        taskListener.onFailure();
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void sendRequest() throws Exception {
        // Passes 30000 for both client arguments, twice the 15000 that the other tasks in this
        // package pass.
        HttpClient client=new TimeoutHttpClient().createClient(30000,30000);
        HttpPost request = new HttpPost(url);
        Log.d(TAG, "URL == " + url);
          
        Log.d(TAG, "json length == " + (jsonBody == null ? 0 : jsonBody.length()));
        request.setEntity(new StringEntity(jsonBody, HTTP.UTF_8));    
        HttpResponse response;

        try {
            response= client.execute(request);
            String resultString = EntityUtils.toString(response.getEntity());
            Log.d(TAG, "resultString length == " + (resultString == null ? 0 : resultString.length()));
            Log.i("resultString", "resultString 登录 length == " + (resultString == null ? 0 : resultString.length()));
                 // An empty reply fails the task without touching loginInfo.
                 if (resultString == null || resultString.equals("")) {
                     throw new Exception("执行未能得到正常的结果");
                 }
                HashMap map = JsonUtil.fromJson(resultString,new LoginTypeToken(this));
                // The code is normalised through toString and Double, so 1000.0 and "1000" both
                // compare as 1000; a non-numeric code throws and the task fails.
                if (map!=null && map.get("code")!=null && !map.get("code").equals("")
                        && (Double.valueOf(map.get("code").toString()).intValue()==1000)) {//返回成功
                    // A null or empty-string result counts as a failed login (1001), even when the
                    // code says 1000.
                    if (map.get("result")!=null && !map.get("result").equals("")) {
                        // The result is cast to LinkedTreeMap and becomes the shared login state in
                        // AppState.loginInfo.
                        LinkedTreeMap dataMap=(LinkedTreeMap) map.get("result");// result值
                        resultCode=1000;//登陆成功
                        // clear() empties the previous map object itself, so anyone still holding
                        // that old reference sees an empty map after a new login.
                        if (AppState.loginInfo == null){
                            AppState.loginInfo = dataMap;
                        } else {
                            AppState.loginInfo.clear();
                            AppState.loginInfo = dataMap;
                        }
                    } else {
                        resultCode=1001;
                        if (AppState.loginInfo != null) {
                            AppState.loginInfo.clear();
                        }
                    }
                } else if (map.get("code")!=null && !map.get("code").equals("")
                                && (Double.valueOf(map.get("code").toString()).intValue()==1001)) {
                  // A 1001 reply returns normally, so BaseTask still calls onSuccess and the
                  // listener must check resultCode to tell success from failure.
                  resultCode=1001;
                    if (AppState.loginInfo != null) {
                        AppState.loginInfo.clear();
                    }
                } else {
                    // Any other code clears loginInfo too, then throws, so the task ends in
                    // onFailure instead of onSuccess.
                    if (AppState.loginInfo != null) {
                        AppState.loginInfo.clear();
                    }
                    throw new Exception("执行未能得到正常的结果");
                }
        } catch (ConnectTimeoutException e) {
            errorType = "socketException";
            Log.d(TAG, e.getMessage()+"");
            throw e;
        } catch (SocketException e) {
            errorType = "socketException";
            Log.d(TAG, e.getMessage()+"");
            throw e;
        } catch (Exception e) {
            Log.d(TAG, e.getMessage()+"");
            throw e;
        } finally {
             // Releases this call's client whether the request succeeded, was rejected or threw.
             client.getConnectionManager().shutdown();
         }
     
    }

}
