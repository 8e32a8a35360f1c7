package cart;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import app.config.AppState;
import com.google.gson.internal.LinkedTreeMap;
import app.net.ApiUrls;
import app.net.TimeoutHttpClient;
import app.task.TaskListener;
import app.task2.BaseTask;

import java.net.SocketException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

import com.mx.talbetia.lord.common.util.JsonUtil;

/**
 * 购物车: posts the SHOPPINGCAR request to the cart endpoint; on code 1000 the "result" list of
 * store groups (each with its "cartList") goes to AppState.resultList, which is shared across the
 * app. Code 1001 means an empty cart and leaves an empty list there.
 */
public class CartTask extends BaseTask {
    public static final String TAG = "CartTask";

    public String url;

    private String errorState;

    public String requestJson;

    public int resultCode = 0;

    public CartTask(String label, Context context, ViewGroup container, String json) {
        super(label, context, container);
        this.url = ApiUrls.cartUrl;
        this.errorState = "other";
        this.requestJson = json;
    }

    @Override
    public void onPrepare() {

    }

    public String getErrorState() {
        return this.errorState;
    }

    @Override
    public void onSuccess(TaskListener taskListener) {
        taskListener.onStart();
    }

    @Override
    public void onFailure(TaskListener taskListener) {
        taskListener.onFinish();
    }

    @Override
    public void sendRequest() throws Exception {
        // 创建一个httpclient请求对象
        HttpClient objHttpClient = new TimeoutHttpClient().createClient(15000, 15000);
        // 创建一个post对象来做Post请求
        HttpPost post = new HttpPost(url);

        Log.d(TAG, "URL == " + url);
        Log.d(TAG, "json == " + requestJson);

        StringEntity se = new StringEntity(requestJson, "UTF-8");
        post.setEntity(se);

        try {
            // 取得HttpResponse
            HttpResponse httpResp = objHttpClient.execute(post);

            // 取得结果
            String resultString = EntityUtils.toString(httpResp.getEntity());
            Log.d(TAG, "resultString == " + resultString);

            if (resultString == null || resultString.equals("")) {
                throw new Exception("执行未能得到正常的结果");
            } else {
                HashMap<String, Object> result = JsonUtil.fromJson(resultString,
                        new CartResultType(this));

                if (result != null && result.get("code") != null && !result.get("code").equals("")
                        && Double.valueOf(result.get("code").toString()).intValue() == 1000) {
                    resultCode = 1000;
                    ArrayList<LinkedTreeMap<String, Object>> tmpList = (ArrayList<LinkedTreeMap<String, Object>>) result.get("result");
                    // The first list is stored by reference as the shared list; a later one replaces
                    // its content in place, so holders of the old reference see the new cart.
                    if (tmpList == null) {
                        tmpList = new ArrayList<LinkedTreeMap<String, Object>>();
                    }
                    if (AppState.resultList == null) {
                        AppState.resultList = tmpList;
                    } else {
                        AppState.resultList.removeAll(AppState.resultList);
                        AppState.resultList.addAll(tmpList);
                    }
                } else if (result != null && result.get("code") != null && !result.get("code").toString().equals("")
                        && Double.valueOf(result.get("code").toString()).intValue() == 1001) {
                    // Code 1001 is an empty cart: the shared list is left empty, not null.
                    resultCode = 1001;
                    if (AppState.resultList == null) {
                        AppState.resultList = new ArrayList<LinkedTreeMap<String, Object>>();
                    }
                }
            }
        } catch (ConnectTimeoutException ex) {
            this.errorState = "socketException";
            Log.d(TAG, ex.getMessage() + "");
            throw ex;
        } catch (SocketException ex) {
            this.errorState = "socketException";
            Log.d(TAG, ex.getMessage() + "");
            throw ex;
        } catch (Exception ex) {
            Log.d(TAG, ex.getMessage() + "");
            throw ex;
        } finally {
            objHttpClient.getConnectionManager().shutdown();
        }
    }
}
