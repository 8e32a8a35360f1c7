/*
 * Posts a JSON body to ApiUrls.mallUserUrl and adds the returned page of items to the list held in
 * AppState.homeGoods. sendRequest parses the reply through JsonUtil and sets resultCode. For code
 * 1000 it either adopts the page as the shared list, or clears the list first when replaceExisting
 * is true. It then appends the page unless the page repeats the current tail. No copy of the page
 * is kept on the task itself. Empty replies and network errors are logged and rethrown; timeouts
 * and socket errors first set errorReason to "socketException".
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
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * 获取最新商品
 */
public class GetLatestGoodsTask extends BaseTask {
    /**
     * On code 1000, merges the page into AppState.homeGoods, which is shared across the app.
     */
    public static final String TAG = "GetLatestGoodsTask";
    /**
     * 请求地址
     */
    public String url = ApiUrls.mallUserUrl;

    public String label;

    /**
     * 0 until a reply with code 1000 or 1001; other codes leave it alone.
     */
    public int resultCode = 0;

    /**
     * Clears the shared list before appending the new page.
     */
    public boolean replaceExisting;

    public String json;

    public static int notFoundCode = 404;

    /**
     * 文字描述
     */
    private String errorReason = "other";

    /**
     * The message argument is not used: an empty string goes to the superclass, and json stays
     * null.
     */
    public GetLatestGoodsTask(String message, Context context) {

        super("", context);

    }

    public GetLatestGoodsTask(String message, Context context, ViewGroup target, String json, boolean replaceExisting) {

        super(message, context, target);
        this.json = json;
        this.replaceExisting = replaceExisting;
    }

    public GetLatestGoodsTask(String msgInfo, Context context, String json) {
        super(msgInfo, context);
        this.json = json;
    }

    /**
     * 取得描述内容
     */
    public String getErrorReason() {
        return errorReason;
    }


    @Override
    public void onSuccess(TaskListener listener) {
        listener.onSuccess();
    }

    @Override
    public void sendRequest() throws Exception {

        // A fresh client is made per call and shut down in finally.
        HttpClient httpClient = new TimeoutHttpClient().createClient(15000,
                15000);

        HttpPost httpPost = new HttpPost(this.url);
        Log.d(TAG, "URL == " + this.url);
        Log.d(TAG, "json == " + json);
        StringEntity str = new StringEntity(json, HTTP.UTF_8);

        httpPost.setEntity(str);

        try {

            // Execute HTTP Post Request

            HttpResponse response = httpClient.execute(httpPost);
            String resultString = EntityUtils.toString(response.getEntity());
            Log.d(TAG, "resultString == " + resultString);
            if (resultString != null && !resultString.equals("")) {

                HashMap<String, Object> resultHashMap = (HashMap<String, Object>) JsonUtil.fromJson(
                        resultString, new LatestGoodsResultType());
                // Parsing the code's text as a Double accepts 1001 or 1001.0, and intValue yields
                // 1001.
                if (resultHashMap.get("code") != null
                        && !resultHashMap.get("code").equals("")
                        && Double.valueOf(resultHashMap.get("code").toString()).intValue() == 1000) {
                    resultCode = 1000;
                    ArrayList<LinkedTreeMap<String, Object>> tmpList = (ArrayList<LinkedTreeMap<String, Object>>) resultHashMap.get("result");
                    // On the first load the page list itself becomes AppState.homeGoods, so
                    // replaceExisting is not consulted.
                    if(AppState.homeGoods == null) {
                        AppState.homeGoods =tmpList;
                    } else {
                        if(replaceExisting && AppState.homeGoods != null) {
                            // Removing the list from itself empties it, so after a reload any
                            // non-empty page is appended from scratch.
                            AppState.homeGoods.removeAll(AppState.homeGoods);
                        }

                        // append the page unless its last item is already the list's last item
                        if(!tmpList.isEmpty() && (AppState.homeGoods.size() == 0 || !tmpList.get(tmpList.size()-1).get("id").equals(AppState.homeGoods.get(AppState.homeGoods.size()-1).get("id")))) {


                            // Example: homeGoods with ids [7,8] and a page [9,10] end in 10 vs 8,
                            // so both items are appended. The same page again ends in 10 vs 10 and
                            // is skipped. Only the last ids are compared, so a page with a new
                            // last id is added whole.
                            for(int index=0; index < tmpList.size(); index++) {
                                AppState.homeGoods.add(tmpList.get(index));
                            }

                        }


                    }
                } else if (resultHashMap.get("code") != null
                        && !resultHashMap.get("code").toString().equals("")
                        && Double.valueOf(resultHashMap.get("code").toString()).intValue() == 1001) {
                    resultCode = 1001;
                }

            } else {
                // This reaches the general catch, so errorReason stays "other".
                throw new Exception("执行未能得到正常的结果");
            }
        } catch (ConnectTimeoutException e) {
            this.errorReason = "socketException";
            Log.d(TAG, "" + e.getMessage());
            throw e;
        } catch (SocketException e) {
            this.errorReason = "socketException";
            Log.d(TAG, "" + e.getMessage());
            throw e;
        } catch (Exception e) {
            Log.d(TAG, "" + e.getMessage());
            throw e;
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
    }

    @Override
    public void onFailure(TaskListener listener) {
        listener.onFailure();
    }

    @Override
    public void onPrepare() {
    }


}
