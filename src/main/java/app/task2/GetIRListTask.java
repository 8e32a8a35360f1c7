/*
 * Loads one page of records from ApiUrls.moneBuyUrl and grows a list kept in AppState, so later
 * screens can read every page loaded so far. sendRequest posts json as UTF-8 on a new client,
 * parses the reply through JsonUtil and sets resultCode. Only code 1000 touches the shared list.
 * Callers choose between paging and reloading through replaceExisting, which the five-argument
 * constructor sets and which is false otherwise. Timeouts and socket errors set errorReason to
 * "socketException", and every failure is rethrown after logging.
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
import com.mx.branenix.R;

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
 * Posts the JSON body and, on code 1000, merges the page into AppState.recordList, which other
 * screens share.
 */
public class GetIRListTask extends BaseTask {
    public static final String TAG = "GetIRListTask";
    /**
     * 请求地址
     */
    public String url = ApiUrls.moneBuyUrl;

    public String label;

    /**
     * 文字描述
     */
    private String errorReason = "other";

    /**
     * 0 until a reply with code 1000 or 1001 arrives; other codes leave it unchanged.
     */
    public int resultCode = 0;

    /**
     * This holds only the latest page, while AppState.recordList holds every merged page.
     */
    public ArrayList<LinkedTreeMap<String, Object>> resultList = null;

    public String json;

    /**
     * Clears the shared list before appending the new page.
     */
    private boolean replaceExisting;

    public static int notFoundCode = 404;

    public GetIRListTask(String message, Context context) {

        super(message, context);

    }

    public GetIRListTask(String msgInfo, Context context, ViewGroup target, String json, boolean replaceExisting) {

        super(msgInfo, context, target);
        this.json = json;
        this.replaceExisting = replaceExisting;
    }

    public GetIRListTask(String msgInfo, Context context, String json) {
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

        // A fresh client is built each call, and its connection manager is shut down in finally.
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
            Log.i("resultString", "ORDERLIST == " + resultString);
            if (resultString != null && !resultString.equals("")) {

                HashMap<String, Object> resultHashMap = (HashMap<String, Object>) JsonUtil.fromJson(
                        resultString, new IRListResultType());
                // Parsing the code's text as a Double accepts 1000 or 1000.0, and intValue yields
                // 1000.
                if (resultHashMap.get("code") != null
                        && !resultHashMap.get("code").equals("")
                        && Double.valueOf(resultHashMap.get("code").toString()).intValue() == 1000) {
                    resultCode = 1000;
                    // resultList and tmpList are the same list object, taken twice from the map.
                    this.resultList = (ArrayList<LinkedTreeMap<String, Object>>) resultHashMap.get("result");
                    ArrayList<LinkedTreeMap<String, Object>> tmpList = (ArrayList<LinkedTreeMap<String, Object>>) resultHashMap.get("result");
                    // On the first load the page list itself becomes the shared list. resultList
                    // and AppState.recordList then point to one object, so later appends show in
                    // both. replaceExisting has no effect on this path.
                    if(AppState.recordList == null) {
                        AppState.recordList =tmpList;
                    } else {
                        if(replaceExisting && AppState.recordList != null) {
                            // Removing the list from itself empties it, so after a reload a
                            // non-empty page is appended from scratch.
                            AppState.recordList.removeAll(AppState.recordList);
                        }
                        // append the page unless its last item is already the list's last item
                        if(!tmpList.isEmpty() && (AppState.recordList.size() == 0 || !tmpList.get(tmpList.size()-1).get("id").equals(AppState.recordList.get(AppState.recordList.size()-1).get("id")))) {

                            // Example: shared ids [1,2,3] and a page with ids [4,5,6] end in 6 vs
                            // 3, so the page is appended to give six items. Asking for the same
                            // page again ends in 6 vs 6 and is skipped. An empty page adds
                            // nothing, even after a reload has emptied the list.
                            for(int index=0; index < tmpList.size(); index++) {
                                AppState.recordList.add(tmpList.get(index));
                            }

                        }

                    }

                } else if (resultHashMap.get("code") != null
                        && !resultHashMap.get("code").toString().equals("")
                        && Double.valueOf(resultHashMap.get("code").toString()).intValue() == 1001) {
                    resultCode = 1001;
                }

            } else {
                // This is thrown inside the try, so errorReason stays "other"; the message is read
                // from resources through context.
                throw new Exception(context.getResources().getString(R.string.failed_to_get));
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
